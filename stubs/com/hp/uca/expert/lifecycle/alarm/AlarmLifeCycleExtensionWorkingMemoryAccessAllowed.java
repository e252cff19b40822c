// Stand-in for the UCA EBC marker of alarm lifecycles allowed to access the working memory.
package com.hp.uca.expert.lifecycle.alarm;

public interface AlarmLifeCycleExtensionWorkingMemoryAccessAllowed {
}

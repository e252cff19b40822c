// Stand-in for the UCA EBC marker of lifecycles the engine lets enrich events before filtering.
package com.hp.uca.expert.lifecycle.common;

public interface LifeCycleExtensionInterface {
}

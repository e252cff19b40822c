// Stand-in for the UCA EBC X.733 marker of the EndSynchronization notifications.
package com.hp.uca.expert.x733alarm;

public interface EndSynchronizationInterface {
}

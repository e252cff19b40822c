// Stand-in for the UCA EBC X.733 marker of the BeginSynchronization notifications.
package com.hp.uca.expert.x733alarm;

public interface BeginSynchronizationInterface {
}

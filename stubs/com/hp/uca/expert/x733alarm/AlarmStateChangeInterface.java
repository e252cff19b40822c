// Stand-in for the UCA EBC X.733 marker of the AlarmStateChange notifications.
package com.hp.uca.expert.x733alarm;

public interface AlarmStateChangeInterface {
}

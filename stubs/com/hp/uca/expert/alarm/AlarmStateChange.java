// Stand-in for the UCA EBC AlarmStateChange: notification of a change of the states of an alarm.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AlarmStateChangeInterface;

public class AlarmStateChange extends AlarmNotification implements AlarmStateChangeInterface {
}

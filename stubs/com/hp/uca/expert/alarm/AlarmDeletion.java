// Stand-in for the UCA EBC AlarmDeletion: notification of the deletion of an alarm.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AlarmDeletionInterface;

public class AlarmDeletion extends AlarmNotification implements AlarmDeletionInterface {
}

// Stand-in for the UCA EBC AlarmAttributeValueChange: notification of a change of attribute values of an alarm.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AlarmAttributeValueChangeInterface;

public class AlarmAttributeValueChange extends AlarmNotification implements AlarmAttributeValueChangeInterface {
}

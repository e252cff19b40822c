// Stand-in for the UCA EBC StoredAlarm: an alarm as the alarm store keeps it.
package com.hp.uca.expert.alarm.store;

import com.hp.uca.expert.alarm.Alarm;

public class StoredAlarm extends Alarm {

	public StoredAlarm(Alarm alarm) {
		super(alarm);
	}
}

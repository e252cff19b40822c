// Stand-in for the UCA EBC AlarmDaoInterface: reads alarms back from the alarm store.
package com.hp.uca.expert.alarm.store;

public interface AlarmDaoInterface {

	/**
	 * @return the stored alarm, null when none has that identifier
	 */
	StoredAlarm getAlarm(String identifier);
}

// Stand-in for the UCA EBC AlarmAssoInfo: one parent or child alarm of an association.
package com.hp.uca.expert.alarm;

public class AlarmAssoInfo {

	private final String alarmId;

	public AlarmAssoInfo(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getAlarmId() {
		return alarmId;
	}
}

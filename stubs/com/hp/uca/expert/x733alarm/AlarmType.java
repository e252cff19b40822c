// Stand-in for the UCA EBC X.733 AlarmType values.
package com.hp.uca.expert.x733alarm;

public enum AlarmType {
	COMMUNICATIONS_ALARM, QUALITY_OF_SERVICE_ALARM, PROCESSING_ERROR_ALARM, EQUIPMENT_ALARM, ENVIRONMENTAL_ALARM
}

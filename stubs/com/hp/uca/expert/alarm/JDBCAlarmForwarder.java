// Stand-in for the UCA EBC JDBCAlarmForwarder bean: the alarm store is kept in memory instead of a database.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.alarm.exception.AlarmForwarderException;
import com.hp.uca.expert.alarm.store.AlarmDaoInterface;
import com.hp.uca.expert.alarm.store.StoredAlarm;
import com.hp.uca.expert.x733alarm.AlarmBaseInterface;
import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class JDBCAlarmForwarder {

	private final Map<String, StoredAlarm> alarms = new LinkedHashMap<String, StoredAlarm>();
	private final AlarmDaoHelper alarmDaoHelper = new AlarmDaoHelper();

	/**
	 * Stores a new alarm, applies the attribute changes of a notification to the stored alarm,
	 * removes the stored alarm on a deletion.
	 */
	public synchronized void write(AlarmBaseInterface written) throws AlarmForwarderException {
		Alarm alarm = (Alarm) written;
		if (!(alarm instanceof AlarmNotification)) {
			alarms.put(alarm.getIdentifier(), new StoredAlarm(alarm));
			return;
		}
		StoredAlarm stored = alarms.get(alarm.getIdentifier());
		if (stored == null) {
			throw new AlarmForwarderException("No stored alarm " + alarm.getIdentifier());
		}
		if (alarm instanceof AlarmDeletion) {
			alarms.remove(alarm.getIdentifier());
			return;
		}
		for (AttributeChange change : ((AlarmNotification) alarm).getAttributeChanges().getAttributeChange()) {
			stored.setStringField(change.getName(), change.getNewValue());
		}
	}

	public AlarmDaoInterface getAlarmDaoInterface() {
		return new AlarmDaoInterface() {
			@Override
			public StoredAlarm getAlarm(String identifier) {
				synchronized (JDBCAlarmForwarder.this) {
					return alarms.get(identifier);
				}
			}
		};
	}

	public AlarmDaoHelper getAlarmDaoHelper() {
		return alarmDaoHelper;
	}

	/**
	 * Makes the unique identifiers of new alarms.
	 */
	public static class AlarmDaoHelper {
		private String uuidPrefix = "";

		public void setUuidPrefix(String uuidPrefix) throws AlarmForwarderException {
			if (uuidPrefix == null) {
				throw new AlarmForwarderException("No prefix");
			}
			this.uuidPrefix = uuidPrefix;
		}

		public String generateUuid() {
			return uuidPrefix + UUID.randomUUID();
		}
	}
}

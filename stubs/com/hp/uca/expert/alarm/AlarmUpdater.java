// Stand-in for the UCA EBC AlarmUpdater: builds alarm notifications from an alarm.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.List;

public class AlarmUpdater {

	private AlarmUpdater() {
	}

	/**
	 * Copies every field of the alarm into the notification.
	 */
	public static void replaceAllFields(Alarm alarm, AlarmNotification notification) {
		notification.copyFieldsFrom(alarm);
	}

	public static AlarmStateChange generateStateChangeFromAlarm(Alarm alarm, OperatorState state) {
		return stateChange(alarm, "operatorState", state.toString(), String.valueOf(alarm.getOperatorState()));
	}

	public static AlarmStateChange generateStateChangeFromAlarm(Alarm alarm, NetworkState state) {
		return stateChange(alarm, "networkState", state.toString(), String.valueOf(alarm.getNetworkState()));
	}

	public static AlarmStateChange generateStateChangeFromAlarm(Alarm alarm, ProblemState state) {
		return stateChange(alarm, "problemState", state.toString(), String.valueOf(alarm.getProblemState()));
	}

	public static AlarmAttributeValueChange generateAlarmAttributeValueChangeFromAlarm(Alarm alarm, AttributeChange change) {
		AlarmAttributeValueChange notification = new AlarmAttributeValueChange();
		replaceAllFields(alarm, notification);
		notification.getAttributeChanges().getAttributeChange().add(change);
		return notification;
	}

	public static void addAttributeChange(List<AttributeChange> changes, String name, String newValue, String oldValue) {
		AttributeChange change = new AttributeChange();
		change.setName(name);
		change.setNewValue(newValue);
		change.setOldValue(oldValue);
		changes.add(change);
	}

	private static AlarmStateChange stateChange(Alarm alarm, String name, String newValue, String oldValue) {
		AlarmStateChange notification = new AlarmStateChange();
		replaceAllFields(alarm, notification);
		addAttributeChange(notification.getAttributeChanges().getAttributeChange(), name, newValue, oldValue);
		return notification;
	}
}

// Stand-in for the UCA EBC GroupBase: a named group of alarms, each with its qualifier, and its counts.
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.localvariable.LocalVariables;
import com.hp.uca.expert.localvariable.VariableAware;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GroupBase implements VariableAware {

	private final String name;
	private final LocalVariables var = new LocalVariables();
	private final Map<String, Alarm> alarmsMap = new LinkedHashMap<String, Alarm>();
	private final Map<String, QualifierInterface<?>> qualifiers = new HashMap<String, QualifierInterface<?>>();

	protected GroupBase(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public LocalVariables getVar() {
		return var;
	}

	public Map<String, Alarm> getAlarmsMap() {
		return alarmsMap;
	}

	public Collection<Alarm> getAlarmList() {
		return alarmsMap.values();
	}

	protected void put(Alarm alarm, QualifierInterface<?> qualifier) {
		synchronized (alarmsMap) {
			alarmsMap.put(alarm.getIdentifier(), alarm);
			qualifiers.put(alarm.getIdentifier(), qualifier);
		}
	}

	/**
	 * @return the qualifier the alarm is set as in the group, null when it is not in the group
	 */
	public QualifierInterface<?> getQualifier(Alarm alarm) {
		return qualifiers.get(alarm.getIdentifier());
	}

	public int getNbClearedAlarms() {
		int n = 0;
		for (Alarm alarm : getAlarmList()) {
			n += alarm.getNetworkState() == NetworkState.CLEARED ? 1 : 0;
		}
		return n;
	}

	public int getNbAcknowledgedAlarms() {
		int n = 0;
		for (Alarm alarm : getAlarmList()) {
			n += alarm.getOperatorState() == OperatorState.ACKNOWLEDGED ? 1 : 0;
		}
		return n;
	}

	public int getNbNotAcknowledgedAlarms() {
		return alarmsMap.size() - getNbAcknowledgedAlarms();
	}
}

// Stand-in for the UCA EBC groups of a scenario: answers which groups hold an alarm and as what.
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;

import java.util.LinkedHashSet;
import java.util.Set;

public class Groups<G extends GroupBase, Q extends QualifierInterface<?>> {

	private final Set<G> groups = new LinkedHashSet<G>();

	public void add(G group) {
		groups.add(group);
	}

	public Set<G> getGroupsOfAnAlarm(Alarm alarm) {
		Set<G> result = new LinkedHashSet<G>();
		for (G group : groups) {
			if (group.getQualifier(alarm) != null) {
				result.add(group);
			}
		}
		return result;
	}

	public Set<G> getGroupsOfAnEvent(Alarm alarm) {
		return getGroupsOfAnAlarm(alarm);
	}

	@SuppressWarnings("unchecked")
	public Q getSetAs(G group, Alarm alarm) {
		return (Q) group.getQualifier(alarm);
	}

	public Set<G> getGroupsWhereAlarmSetAs(Alarm alarm, Q qualifier) {
		Set<G> result = new LinkedHashSet<G>();
		for (G group : groups) {
			if (group.getQualifier(alarm) == qualifier) {
				result.add(group);
			}
		}
		return result;
	}
}

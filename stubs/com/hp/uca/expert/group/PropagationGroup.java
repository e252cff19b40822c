// Stand-in for the UCA EBC PropagationGroup: a propagation group, its service alarm, root causes, state and propagation.
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.state.State;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropagationGroup extends GroupBase {

	private final PropagationContext propagationContext;
	private final Map<String, Alarm> rootCauseAlarmsMap = new LinkedHashMap<String, Alarm>();
	private final List<Alarm> wholeSubTreeRootCauses = new ArrayList<Alarm>();
	private boolean attachWholeSubTreeRootCauses;
	private Alarm serviceAlarm;
	private State state;

	public PropagationGroup(String name, Object propagation) {
		super(name);
		propagationContext = new PropagationContext(propagation);
	}

	/**
	 * Puts the alarm in the group; a ServiceAlarm becomes the service alarm, a SubAlarm a root cause.
	 */
	public void addAlarm(Alarm alarm, PropagationQualifier qualifier) {
		put(alarm, qualifier);
		if (qualifier == PropagationQualifier.ServiceAlarm) {
			serviceAlarm = alarm;
		} else if (qualifier == PropagationQualifier.SubAlarm) {
			synchronized (rootCauseAlarmsMap) {
				rootCauseAlarmsMap.put(alarm.getIdentifier(), alarm);
			}
		}
	}

	public Alarm getServiceAlarm() {
		return serviceAlarm;
	}

	public int getAlarmNumber() {
		return getAlarmsMap().size();
	}

	public Map<String, Alarm> getRootCauseAlarmsMap() {
		return rootCauseAlarmsMap;
	}

	public Collection<Alarm> getRootCauseAlarmList() {
		return rootCauseAlarmsMap.values();
	}

	public boolean isAttachWholeSubTreeRootCauses() {
		return attachWholeSubTreeRootCauses;
	}

	public void setAttachWholeSubTreeRootCauses(boolean attachWholeSubTreeRootCauses) {
		this.attachWholeSubTreeRootCauses = attachWholeSubTreeRootCauses;
	}

	/**
	 * @return the root causes of the sub tree, filled by the engine
	 */
	public List<Alarm> getWholeSubTreeRootCauses() {
		return wholeSubTreeRootCauses;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public PropagationContext getPropagationContext() {
		return propagationContext;
	}

	public static class PropagationContext {
		private final Object propagation;

		public PropagationContext(Object propagation) {
			this.propagation = propagation;
		}

		public Object getPropagation() {
			return propagation;
		}
	}
}

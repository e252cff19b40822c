// Stand-in for the UCA EBC Group: a problem group, its problem alarm, trigger and problem.
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;

public class Group extends GroupBase {

	private final ProblemContext problemContext;
	private Alarm problemAlarm;
	private Alarm triggerEvent;

	public Group(String name, Object problem) {
		super(name);
		problemContext = new ProblemContext(problem);
	}

	/**
	 * Puts the alarm in the group; a ProblemAlarm becomes the problem alarm, a Trigger the trigger event.
	 */
	public void addAlarm(Alarm alarm, Qualifier qualifier) {
		put(alarm, qualifier);
		if (qualifier == Qualifier.ProblemAlarm) {
			problemAlarm = alarm;
		} else if (qualifier == Qualifier.Trigger) {
			triggerEvent = alarm;
		}
	}

	public Alarm getProblemAlarm() {
		return problemAlarm;
	}

	public Alarm getTriggerEvent() {
		return triggerEvent;
	}

	public int getNumber() {
		return getAlarmsMap().size();
	}

	public ProblemContext getProblemContext() {
		return problemContext;
	}

	public static class ProblemContext {
		private final Object problem;

		public ProblemContext(Object problem) {
			this.problem = problem;
		}

		public Object getProblem() {
			return problem;
		}
	}
}

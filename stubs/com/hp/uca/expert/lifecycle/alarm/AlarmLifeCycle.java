// Stand-in for the UCA EBC AlarmLifeCycle: filters events and keeps them in the scenario's working memory.
package com.hp.uca.expert.lifecycle.alarm;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.rulesession.EventFact;
import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.scenario.Scenario;

import org.drools.runtime.rule.FactHandle;

public class AlarmLifeCycle {

	private final Scenario scenario;

	public AlarmLifeCycle(Scenario scenario) {
		this.scenario = scenario;
	}

	public Scenario getScenario() {
		return scenario;
	}

	/**
	 * @return the event to process, the alarm notifications are passed on
	 */
	public Event doFilter(Event event) {
		return event;
	}

	/**
	 * A new event is inserted in the working memory, a known one updated, or retracted when it is about to be.
	 */
	public void doLifecycleProcessing(Event event) {
		RuleSession session = scenario.getSession();
		EventFact eventFact = session.findEventInMap(event.getIdentifier());
		if (eventFact == null) {
			session.addEventInMap(event, insertEventInWorkingMemory(event));
		} else if (event.isAboutToBeRetracted()) {
			retractEventFromWorkingMemory(eventFact.getEvent());
			session.removeEventInMap(event.getIdentifier());
		} else {
			updateEventInWorkingMemory(eventFact.getEvent());
		}
	}

	protected FactHandle insertEventInWorkingMemory(Event event) {
		return scenario.getSession().insert(event);
	}

	protected void updateEventInWorkingMemory(Event event) {
		scenario.getSession().update(event);
	}

	protected void retractEventFromWorkingMemory(Event event) {
		scenario.getSession().retract(event);
	}
}

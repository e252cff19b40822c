// Stand-in for the UCA EBC EventFact: an event of the working memory and its fact handle.
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.event.Event;

import org.drools.runtime.rule.FactHandle;

public class EventFact {

	private final Event event;
	private final FactHandle factHandle;

	public EventFact(Event event, FactHandle factHandle) {
		this.event = event;
		this.factHandle = factHandle;
	}

	public Event getEvent() {
		return event;
	}

	public FactHandle getFactHandle() {
		return factHandle;
	}
}

// Stand-in for the UCA EBC EventFact: an event of the working memory.
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.event.Event;

public class EventFact {

	private final Event event;

	public EventFact(Event event) {
		this.event = event;
	}

	public Event getEvent() {
		return event;
	}
}

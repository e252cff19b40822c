// Stand-in for the UCA EBC rule session: a working memory of facts, and its events by identifier; no rules run.
package com.hp.uca.expert.rulesession;

import com.hp.uca.expert.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.drools.runtime.rule.FactHandle;

public class RuleSession {

	private final List<Object> facts = new ArrayList<Object>();
	private final Map<String, EventFact> eventMap = new HashMap<String, EventFact>();
	private long lastFactId;

	public synchronized FactHandle insert(Object fact) {
		facts.add(fact);
		final String externalForm = "0:" + (++lastFactId);
		return new FactHandle() {
			@Override
			public String toExternalForm() {
				return externalForm;
			}
		};
	}

	/**
	 * Tells the working memory the fact has changed: no rules run here, so nothing is re-evaluated.
	 */
	public void update(Object fact) {
	}

	public synchronized void retract(Object fact) {
		facts.remove(fact);
	}

	/**
	 * @return the facts of the working memory
	 */
	public synchronized List<Object> getFacts() {
		return new ArrayList<Object>(facts);
	}

	public synchronized EventFact findEventInMap(String identifier) {
		return eventMap.get(identifier);
	}

	public synchronized void addEventInMap(Event event, FactHandle factHandle) {
		eventMap.put(event.getIdentifier(), new EventFact(event));
	}

	public synchronized void removeEventInMap(String identifier) {
		eventMap.remove(identifier);
	}
}

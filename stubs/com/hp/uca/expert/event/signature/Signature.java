// Stand-in for the UCA EBC Signature: the filter tags and params a signed event inherits.
package com.hp.uca.expert.event.signature;

import com.hp.uca.expert.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Signature {

	private Map<String, Set<String>> inheritedTags;
	private Map<String, Map<String, String>> inheritedParameters;

	public Signature(Event event) {
		inheritedTags = new HashMap<String, Set<String>>(event.getPassingFiltersTags());
		inheritedParameters = new HashMap<String, Map<String, String>>(event.getPassingFiltersParams());
	}

	public Map<String, Set<String>> getInheritedTags() {
		return inheritedTags;
	}

	public void setInheritedTags(Map<String, Set<String>> inheritedTags) {
		this.inheritedTags = inheritedTags;
	}

	public Map<String, Map<String, String>> getInheritedParameters() {
		return inheritedParameters;
	}

	public void setInheritedParameters(Map<String, Map<String, String>> inheritedParameters) {
		this.inheritedParameters = inheritedParameters;
	}
}

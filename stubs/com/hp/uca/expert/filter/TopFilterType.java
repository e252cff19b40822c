// Stand-in for the UCA EBC TopFilterType: a named filter, its condition on event fields, its tags and params.
package com.hp.uca.expert.filter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TopFilterType {

	private final String name;
	private final Map<String, String> conditions = new LinkedHashMap<String, String>();
	private final Set<String> tags = new LinkedHashSet<String>();
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public TopFilterType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the value each field must have for an event to pass; no condition lets every event pass
	 */
	public Map<String, String> getConditions() {
		return conditions;
	}

	public Set<String> getTags() {
		return tags;
	}

	public Map<String, String> getParams() {
		return params;
	}
}

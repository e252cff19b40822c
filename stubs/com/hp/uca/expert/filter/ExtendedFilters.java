// Stand-in for the UCA EBC ExtendedFilters: the top filters of a scenario and their evaluation on events.
package com.hp.uca.expert.filter;

import com.hp.uca.expert.alarm.UnknowEventFieldException;
import com.hp.uca.expert.event.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ExtendedFilters {

	private final List<TopFilterType> topFilter = new ArrayList<TopFilterType>();

	public List<TopFilterType> getTopFilter() {
		return topFilter;
	}

	/**
	 * @return the top filters whose conditions the event meets; each records its tags and params on the event
	 */
	public List<TopFilterType> matches(Event event) {
		List<TopFilterType> matching = new ArrayList<TopFilterType>();
		for (TopFilterType filter : topFilter) {
			if (meets(event, filter)) {
				matching.add(filter);
				if (!filter.getTags().isEmpty()) {
					event.getPassingFiltersTags().put(filter.getName(), new LinkedHashSet<String>(filter.getTags()));
				}
				if (!filter.getParams().isEmpty()) {
					event.getPassingFiltersParams().put(filter.getName(), new LinkedHashMap<String, String>(filter.getParams()));
				}
			}
		}
		return matching;
	}

	private static boolean meets(Event event, TopFilterType filter) {
		try {
			for (Map.Entry<String, String> condition : filter.getConditions().entrySet()) {
				if (!condition.getValue().equals(event.getStringField(condition.getKey()))) {
					return false;
				}
			}
			return true;
		} catch (UnknowEventFieldException e) {
			return false;
		}
	}
}

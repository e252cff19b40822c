// Stand-in for the UCA EBC Filterable: what the passing filters left on an event.
package com.hp.uca.expert.event;

import java.util.Map;

public interface Filterable {

	/**
	 * @return the params of each passing filter, by filter name
	 */
	Map<String, Map<String, String>> getPassingFiltersParams();
}

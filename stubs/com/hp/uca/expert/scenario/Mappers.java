// Stand-in for the UCA EBC mappers of a scenario: here only its Cypher queries, by tag.
package com.hp.uca.expert.scenario;

import java.util.HashMap;
import java.util.Map;

public class Mappers {

	private final Map<String, String> cypherQueries = new HashMap<String, String>();

	public void addCypherQuery(String tag, String query) {
		cypherQueries.put(tag, query);
	}

	/**
	 * @return the query of the tag, null when none is defined
	 */
	public String getCypherQuery(String tag) {
		return cypherQueries.get(tag);
	}
}

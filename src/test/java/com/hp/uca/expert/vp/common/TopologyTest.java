/*
 * Tests how the problem reads topology records for a node. The alarm's passing-filter params under
 * the problem's context name give a query tag, the scenario's mappers give the Cypher text for
 * that tag, and GenericQuery returns the records held for the node identifier.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.uca.expert.topology.query.GenericQuery;
import com.hp.uca.expert.topology.query.result.DbRecord;
import com.hp.uca.expert.vp.common.interfaces.CommonTopologyInterface;
import com.hp.uca.expert.vp.example.ExampleProblem;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class TopologyTest extends ValuePackTestBase {

	private void queryTag(String tag) {
		// Replaces the whole parameter map of the context with the single tag entry.
		problemAlarm.getPassingFiltersParams().put(ExampleProblem.CONTEXT_NAME, Collections.singletonMap(CommonTopologyInterface.CYPHER_QUERY_TAG, tag));
	}

	@Test
	void recordsOfTheNodeComeFromTheFilterQuery() throws Exception {
		DbRecord record = new DbRecord();
		record.put("name", "BOX B1");
		GenericQuery.addRecord("node-42", record);
		scenario.getMappers().addCypherQuery("NodeQuery", "MATCH (n {uniqueId: {id}}) RETURN n");
		queryTag("NodeQuery");

		assertEquals(Collections.singletonList(record), problem.computeDbRecords("node-42", problemAlarm).getDbRecords());
	}

	@Test
	void noRecordsWithoutParamOrQueryAndAFailedQueryThrows() throws Exception {
		// No tag, or a tag with no registered query, gives null; a blank query text makes the call
		// throw instead.
		assertNull(problem.computeDbRecords("node-42", problemAlarm));
		queryTag("UnknownQuery");
		assertNull(problem.computeDbRecords("node-42", problemAlarm));

		scenario.getMappers().addCypherQuery("EmptyQuery", " ");
		queryTag("EmptyQuery");
		assertThrows(Exception.class, () -> problem.computeDbRecords("node-42", problemAlarm));
	}
}

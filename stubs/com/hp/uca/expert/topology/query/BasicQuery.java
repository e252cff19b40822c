// Stand-in for the UCA EBC topology BasicQuery: a query on the topology database for one node.
package com.hp.uca.expert.topology.query;

import com.hp.uca.expert.topology.query.result.DbRecord;

import java.util.List;

public interface BasicQuery {

	void init(String query, String dbUniqueId);

	void executeQueryAndExtractRecords();

	boolean hasFailed();

	List<DbRecord> getDbRecords();
}

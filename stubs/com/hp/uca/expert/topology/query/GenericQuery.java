// Stand-in for the UCA EBC topology GenericQuery: the topology is held in memory, not in a graph database.
package com.hp.uca.expert.topology.query;

import com.hp.uca.expert.topology.query.result.DbRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericQuery implements BasicQuery {

	private static final Map<String, List<DbRecord>> TOPOLOGY = new HashMap<String, List<DbRecord>>();

	private String query;
	private String dbUniqueId;
	private boolean failed;
	private List<DbRecord> dbRecords = Collections.emptyList();

	/**
	 * Adds a record of the node to the topology.
	 */
	public static synchronized void addRecord(String dbUniqueId, DbRecord record) {
		List<DbRecord> records = TOPOLOGY.get(dbUniqueId);
		if (records == null) {
			records = new ArrayList<DbRecord>();
			TOPOLOGY.put(dbUniqueId, records);
		}
		records.add(record);
	}

	@Override
	public void init(String query, String dbUniqueId) {
		this.query = query;
		this.dbUniqueId = dbUniqueId;
	}

	/**
	 * Fails on an empty query, else extracts the records of the node.
	 */
	@Override
	public void executeQueryAndExtractRecords() {
		failed = query == null || query.trim().isEmpty();
		if (!failed) {
			synchronized (GenericQuery.class) {
				List<DbRecord> records = TOPOLOGY.get(dbUniqueId);
				dbRecords = records == null ? Collections.<DbRecord>emptyList() : new ArrayList<DbRecord>(records);
			}
		}
	}

	@Override
	public boolean hasFailed() {
		return failed;
	}

	@Override
	public List<DbRecord> getDbRecords() {
		return dbRecords;
	}

	@Override
	public String toString() {
		return "GenericQuery(" + query + "," + dbUniqueId + ") " + dbRecords;
	}
}

package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.topology.query.BasicQuery;

/**
 * CYPHER_QUERY_TAG is implicitly public static final. Changing its value changes the configuration
 * tag name every user of the constant refers to.
 */
public interface CommonTopologyInterface {
    /*
     * Public tag names
     */
    /**
     * Configuration tag to indicate the Cypher query for topology
     */
    String CYPHER_QUERY_TAG = "CypherQuery";
    
    /** Compute the Db records from an event
     * @param topoName Topology tag name used from Rules
     * @param event the event used to compute the query
     * @return the Basic query
     * @throws Exception exception if no query found
     */
    BasicQuery computeDbRecords(String topoName, Event event) throws Exception;
}

/*
 * Holds one named status: a StatusBase category plus its availability upper limit, POI importance
 * and perceived severity. These values are either copied from the base's defaults or given as text
 * that overrides them. Fields are set only in the constructors and read through final getters.
 */
package com.hp.uca.expert.vp.im.statuses;

import com.hp.uca.expert.topology.poi.PoiImportance;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

public class GenericStatus {
	private StatusBase statusBase;
    private Double percHigherLimit;
    private PoiImportance poiImportance;
	private PerceivedSeverity perceivedSeverity;
	private String statusName;
	
	
	/**
	 * The status name is the enum constant's name, and the other three values are that constant's
	 * defaults.
	 */
	public GenericStatus(StatusBase statusBase){
		this.statusBase = statusBase;
		this.statusName = statusBase.toString();
    	this.percHigherLimit = statusBase.getDefaultPercHigherLimit();
    	this.poiImportance = statusBase.getPoiImportance();
    	this.perceivedSeverity = statusBase.getPerceivedSeverity();
	}
	
	/**
	 * The name and limit may differ from the base. The two text arguments must match constant
	 * names of their types, and a null importance throws NullPointerException at the equals call.
	 */
	public GenericStatus(String statusName, StatusBase statusBase, Double percHigherLimit, String poiImportance, String perceivedSeverity){
		this.statusName = statusName;
		this.statusBase = statusBase;
    	this.percHigherLimit = percHigherLimit;
    	
    	// The text "None" stands for no importance, matching the null importance StatusBase gives
    	// OK and UNKNOWN.
    	if (poiImportance.equals("None"))
    		this.poiImportance = null;
    	else
    		this.poiImportance = PoiImportance.valueOf(poiImportance);
    	this.perceivedSeverity = PerceivedSeverity.valueOf(perceivedSeverity);
	}
	
    public final Double getPercHigherLimit() {
    	return percHigherLimit;
    }
	
	public final StatusBase getStatusBase() {
		return statusBase;
	}

	public final PoiImportance getPoiImportance() {
		return poiImportance;
	}

	public final PerceivedSeverity getPerceivedSeverity() {
		return perceivedSeverity;
	}

	public final String getStatusName() {
		return statusName;
	}
}

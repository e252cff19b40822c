/*
 * Fixes seven status levels and maps an availability percentage to the level it falls in. Each
 * level has a perceived severity, an optional POI importance and an availability upper limit.
 */
package com.hp.uca.expert.vp.im.statuses;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.topology.poi.PoiImportance;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constants must stay in descending limit order, because the lookup stops at the first limit below
 * the input and StateHelper stores ordinals.
 */
public enum StatusBase {
    OK(PerceivedSeverity.CLEAR, null, 100d),
    LOW(PerceivedSeverity.WARNING, PoiImportance.Low, 99.9999999999d),
    MED(PerceivedSeverity.MINOR, PoiImportance.Medium, 75d),
    HIGH(PerceivedSeverity.MAJOR, PoiImportance.High, 50d),
    CRITICAL(PerceivedSeverity.CRITICAL, PoiImportance.Critical, 25d),
    DOWN(PerceivedSeverity.CRITICAL, PoiImportance.Critical, 0d),
    UNKNOWN(PerceivedSeverity.INDETERMINATE, null, -0.000000001d);

    private final PerceivedSeverity perceivedSeverity;
    private final PoiImportance poiImportance;
    private final Double defaultPercHigherLimit;
	private static Logger log = LoggerFactory.getLogger(StatusBase.class);

    StatusBase(PerceivedSeverity perceivedSeverity, PoiImportance poiImportance, Double defaultPercHigherLimit) {
        this.perceivedSeverity = perceivedSeverity;
        this.defaultPercHigherLimit = defaultPercHigherLimit;
        this.poiImportance = poiImportance;
    }

    public PerceivedSeverity getPerceivedSeverity() {
        return perceivedSeverity;
    }

    public Double getDefaultPercHigherLimit() {
        return defaultPercHigherLimit;
    }

	public PoiImportance getPoiImportance() {
		return poiImportance;
	}
	
    /**
     * Keeps the last level whose limit is at least the input. For example, 80 passes OK and LOW,
     * then fails at MED, giving LOW; 100 gives OK; 0 gives DOWN; a negative value gives UNKNOWN.
     * Anything above 100 fails at OK and keeps UNKNOWN, and a null input throws.
     */
    public static StatusBase getFromPercAvailability(Double percAvailability) {
		StatusBase ret = UNKNOWN;
    	if (log.isTraceEnabled()) LogHelper.enter(log,"getFromPercAvailability()", percAvailability.toString());
    	for (StatusBase cur : StatusBase.values()) {
    		if (cur.getDefaultPercHigherLimit() >= percAvailability) {
				if (log.isDebugEnabled()) log.debug("Storing potential... "+cur.toString()+" "+cur.getDefaultPercHigherLimit()+" >= "+percAvailability);
    			ret = cur;
    		} else {
				if (log.isDebugEnabled()) log.debug("Not Storing.. "+cur.toString()+" "+cur.getDefaultPercHigherLimit()+" < "+percAvailability.toString());
    			break;
    		}
    	}
    	if (log.isTraceEnabled()) LogHelper.exit(log, "getFromPercAvailability()", ret.toString());
    	return ret;
    }
    
    /**
     * True for every level except OK and UNKNOWN.
     */
    public boolean isNotable() {
    	return (!this.equals(OK) && (!this.equals(UNKNOWN)));
    }
}

package com.hp.uca.expert.vp.im.statuses;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Selects a {@link GenericStatus} in function of the average Availability {@link Double}
 * The statuses list must be ordered by {@link GenericStatus#getPercHigherLimit()} from UpperBound to lowerBound.
 * The last status in that order whose higher limit is greater than or equal to the Average Availability is selected.
 * When no {@link GenericStatus} matches, null is returned.
 * 
 *
 */
public class StatusDefinitions {
	
	private final List<GenericStatus> statuses = new ArrayList<GenericStatus>();

	public void declareStatus(GenericStatus genericStatus) {
		statuses.add(genericStatus);
	}


	public final GenericStatus getFromPercAvailability(Double percAvailability) {
		GenericStatus ret = null;
		for (GenericStatus cur : statuses) {
			if (cur.getPercHigherLimit() >= percAvailability) {
				ret = cur;
			} else {
				break;
			}
		}
		return ret;
	}
	
	public List<GenericStatus> getStatuses() {
		return statuses;
	}
	
	public void declareDefaultStatuses() {
		for (StatusBase statusBase : StatusBase.values()) {
			declareStatus(new GenericStatus(statusBase));
		}
	}
}

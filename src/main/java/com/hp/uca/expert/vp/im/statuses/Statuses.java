package com.hp.uca.expert.vp.im.statuses;

/**
 * Interface for objects holding statuses
 *
 */
public interface Statuses {
	public StatusBase getStatusBase();
	public Double getPercHigherLimit();
}

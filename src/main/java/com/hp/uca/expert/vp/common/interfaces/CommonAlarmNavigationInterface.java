package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.group.GroupBase;

/**
 * The total is a boxed Long, so an implementation may return null.
 */
public interface CommonAlarmNavigationInterface {
    /**
     * This method computes the 'totalalarms' value for the group
     * @param group
     * @return
     */
    Long calculateNumberOfTotalAlarms(GroupBase group);
}

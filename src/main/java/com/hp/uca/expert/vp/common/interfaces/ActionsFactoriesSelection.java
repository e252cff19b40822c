package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;

/**
 * Chooses the action sets tied to one group for one event. Both methods may throw any Exception,
 * so every caller must handle checked failures.
 */
public interface ActionsFactoriesSelection {
    /**
     * This method returns the 'SupportedActions' object to be associated to the provided group
     * @param event
     * @param group
     * @return
     * @throws Exception
     */
    SupportedActions chooseSupportedActions(Event event, CommonActionInterface group) throws Exception;
    
    /**
     * This method returns the 'SupportedTroubleTicketActions' object to be associated to the provided group
     * @param event
     * @param group
     * @return
     * @throws Exception
     */
    SupportedTroubleTicketActions chooseSupportedTroubleTicketActions(Event event, CommonActionInterface group) throws Exception;
}

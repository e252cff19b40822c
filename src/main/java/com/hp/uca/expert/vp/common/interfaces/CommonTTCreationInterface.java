package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.troubleticket.TroubleTicketGroupInfo;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;

import java.util.LinkedHashSet;

/**
 * All tags are optional except "Selection.TT" and "Selection.CreatedByUCA" related tags
 */
public interface CommonTTCreationInterface {
    /**
     * This method computes the TT summary value to use when asked
     * @param group, group for which a message has to be computed
     * @param matchingEvent the event matching
     * @return
     * @throws Exception
     */
    String calculateTTSummary(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the TT description value to use when asked
     * @param group, group for which a message has to be computed
     * @param matchingEvent, matching event 
     * @return
     * @throws Exception
     */
    String calculateTTDescription(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the TT location value to use when asked
     * @param group, group for which a message has to be computed
     * @param matchingEvent the event matching
     * @return
     * @throws Exception
     */
    String calculateTTLocation(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method calculates the faulty entity (nodeId) for the trouble ticket to be created.
     * 
     * @param group the group for which a TT _may_ be created
     * @param matchingEvent the alarm for which a TT _may_ be created
     * @return a String corresponding to the faulty entity of the TT
     * @throws Exception
     */
    String calculateTTFaultyEntity(GroupBase group, Event matchingEvent) throws Exception;

    /**
     * This method calculates the trouble ticket priority.
     * 
     * @param group the group for which a TT _may_ be created
     * @param matchingEvent the alarm for which a TT _may_ be created
     * @return the TT priority
     * @throws Exception
     */
    TroubleTicketPriority calculateTTPriority(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method calculates the trouble ticket customerId.
     * 
     * @param group the group for which a TT _may_ be created
     * @param matchingEvent the alarm for which a TT _may_ be created
     * @return a String corresponding to the customerID
     * @throws Exception
     */
    String calculateTTCustomerId(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method calculates the trouble ticket impacted entities.
     * @param group
     * @param matchingEvent the source alarm
     * @return a LinkedHashSet<String> (as there can be more than one)
     * @throws Exception
     */
    LinkedHashSet<String> calculateTTImpactedEntities(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method calculates the trouble ticket group extra informations.
     * @param group
     * @param matchingEvent the source alarm
     * @return a LinkedHashSet<TroubleTicketGroupInfo>
     * @throws Exception
     */
    LinkedHashSet<TroubleTicketGroupInfo> calculateTTGroupInfos(GroupBase group, Event matchingEvent) throws Exception;
}

package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.BasicInterface;

/**
 * Combines configuration, scenario and action lookups. TOP_FILTER_NAME_RESERVED's value is
 * repeated as a literal in SignatureChecker, so change both together.
 */
public interface GeneralBehaviorInterface extends BasicInterface, CommonConfigurationInterface, ScenarioAware, ActionsAware {
    /*
     * Public tag names
     */
    @Deprecated
    String TOP_FILTER_NAME_RESERVED = "ReservedForGeneralBehavior";
    
    /**
     * This method computes the values for the filed Korrel.SourceQniqueId.
     * 
     * @param event which is just matching
     * @return the value for 'Korrel.SourceUniqueId' string
     * @throws Exception
     */
    String computeSourceUniqueId(Event event) throws Exception;
    
    /**
     * This method is used to obtain value of tag
     * 
     * @param tag the tag name to get value from
     * @param event must be null when getting the tag value from group filter when creating alarm, event must be present when getting the tag value from group filter parameter "free event" filter
     * @param group can be null in context of alarm creation when desired tag name is not allowed in such a case
     * @return tag value
     */
    default Object getTagValue(String tag, Event event, GroupBase group) {
        // Always throws unless overridden. CommonActionInterface has the same default, so a class
        // implementing both must override it.
        throw new UnsupportedOperationException("getTagValue(" + tag + ") is not implemented!");
    }
}

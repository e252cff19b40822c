package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.BasicInterface;
import com.hp.uca.expert.scenario.Scenario;

/**
 * Gathers the alarm creation, alarm navigation, TT creation, context and oc-name contracts. This
 * is the type passed as problemOrPropagation to the action hooks.
 */
public interface CommonActionInterface 
    extends CommonAlarmCreationInterface, CommonAlarmNavigationInterface, CommonTTCreationInterface, BasicInterface, ContextAware, TeMIPAware {
    /**
     * This method computes an specific oc name which has to be used for the group asked by the policy
     * So each time the corresponding event that matches the policy will arrive, this oc name will be used
     * @return the oc name to use
     * @deprecated Better moved to TeMIPAware interface
     */
    @Deprecated
    default String getOcNameFromPolicy() {
        // Passes a null event, so any getOcName override must accept null. The inherited default
        // returns null.
        return getOcName(null);
    }
    
    /**
     * This method computes the group of the event if any with its action type/content if does not match exactly the current group
     * Usually: group present but with bad type (action type is same as group action type) 
     * Or: group absent but action type has different group type to be created (mainly because of compatibility to upgrade case impacting signature type)
     * Notes: 
     * - 'endgroupid' is already set to null in such a case
     * - if the the 'Selection.CreatedByFramework' tag implementation is providing an non related action type, the group must not be updated nor by attributes
     *   (so ottd nor userObject tag) because the group might be corrupted
     * - 'true' is returned when 'Selection.CreatedByFramework' tag is not implemented
     *
     * @param scenario the scenario matching
     * @param event the event already matching
     * @return true is the event corresponds to the current matched action
     */
    boolean isMatchingEventCreatedByFramework(Scenario scenario, Event event);
    
    /**
     * This method is used to obtain value of tag
     * 
     * @param tag the tag name to get value from
     * @param event event not null when getting the tag value from group filter parameter free filter
     * @param group can be null in context of alarm creation when desired tag name is not allowed in such a case
     * @return tag value
     */
    default Object getTagValue(String tag, Event event, GroupBase group) {
        // Without an override this always throws, with the tag in the message.
        // GeneralBehaviorInterface declares the same default, so a class implementing both must
        // override it to compile.
        throw new UnsupportedOperationException("getTagValue(" + tag + ") is not implemented!");
    }
}

package com.hp.uca.expert.vp.common.interfaces;

import java.util.Map;

/**
 * All is done to be consistent between Common framework without actions and with:
 * <ul>
 * <li> Existence of an 'ActionIdentifier' key in group
 * <li> Existence of one 'ActionIdentifier' group attribute
 * <li> In some groups: 'ActionIdentifier' values from default action, in others: the one found in the ActionIdentifier group attribute
 * <li> Default common framework without "action" means the 'ActionIdentifier' value is the uniqueID value (but it is just 'null' in rules!)
 * </ul>
 * ==> in common framework without actions, to reuse existing Rules just: if(groupAction == null if UMB not used / groupAction.getName().equalsIgnoreCase("BeginState") if UMB used)
 * ==> in group, never use matched Action value ! Only group attribute, initializing it at propagation time to same value as default one
 * ==> the default action: if UMB not used, itsname is 'null' (and do not do anything in its rule), if UMB used, take lowest step name (e.g. BeginState)
 * 
 * ==> suppose it is not possible to have description of group key attribute of an oc group different than from the one defined on the oc, even for different value
 * ==> whatever the name of the group attribute, the ActionIdentifier must be set to the group attribute at first creation of group in Rules ONLY
 * ==> the scenario attribute associated to 'ActionInterfaceTag' can have qualifier but cannot be a 'oc link' with category different from the attribute belonging to same scenario and containing the ActionIdentifier at creation
 * And that is all for all that common framework implements. Everything else should be done or handled within Rules or Action.
 */
public interface ActionsAware {
    /**
     * Return map of supported action
     * 
     * @return the map
     */
    Map<String, SupportedActions> getSupportedActions();
    
    /**
     * Return default action name to use when UMB is not used
     * 
     * @return the name
     */
    String getDefaultActionName();
    
    /**
     * Return map of supported trouble ticekt action
     * 
     * @return the map
     */
    Map<String, SupportedTroubleTicketActions> getSupportedTroubleTicketActions();
    
    /**
     * Return default trouble ticket action name to use when UMB is not used
     * 
     * @return the name
     */
    String getDefaultTroubleTicketAction();
}

package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.List;

/**
 * Trouble-ticket counterpart of SupportedActions with no defaults, so all five hooks must be
 * implemented. Each receives the initial Action and returns the one to use, or null when the
 * user's code returned null. The identifier given to close, associate and dissociate is the one
 * obtained earlier at creation. oldAlarm and the alarms list may be null.
 * setTroubleTicketGenericAttribute alone declares no checked exception, so implementations cannot
 * throw one from it.
 */
public interface SupportedTroubleTicketActions extends CommonActions {
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param problemOrPropagation
     * @param oldAlarm optional old alarm to use as input reference
     * @param alarms the list of alarms involved (used as input of LB filters before), can be null
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action createTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, final Alarm oldAlarm, List<Alarm> alarms) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param problemOrPropagation
     * @param troubleTicketIdentifier this is the OTT TT identifier obtained during 'createAlarm'
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action closeTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, String troubleTicketIdentifier) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param problemOrPropagation
     * @param alarms the list of alarms involved (used as input of LB filters before), can be null
     * @param troubleTicketIdentifier this is the OTT TT identifier obtained during 'createAlarm'
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action associateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, List<Alarm> alarms, String troubleTicketIdentifier) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param problemOrPropagation
     * @param alarms the list of alarms involved (used as input of LB filters before), can be null
     * @param troubleTicketIdentifier this is the OTT TT identifier obtained during 'createAlarm'
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action dissociateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, List<Alarm> alarms, String troubleTicketIdentifier) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param attributeName 
     * @param oldAlarm optional old alarm to use
     * @param command 'SetAttr' command
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action setTroubleTicketGenericAttribute(Action action, Scenario scenario, String attributeName, Alarm oldAlarm, ActionRequest.Command command);
}

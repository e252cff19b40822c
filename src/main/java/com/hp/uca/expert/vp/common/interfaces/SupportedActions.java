package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;
import java.util.List;

/**
 * Per-command hooks that adjust the Action built for one alarm command. Each receives the initial
 * Action and returns the one to use. A null return is the same result as the user's code returning
 * null. Every hook except the getters may throw a checked Exception. deleteAlarm, updateAlarm,
 * handleAlarm, releaseAlarm and closeAlarm have defaults; all other hooks must be implemented.
 * createAlarm takes the event last, after problemOrPropagation, unlike the group-first order
 * elsewhere; keep that order at call sites. getAttributesMapper gives the attribute-name mapping
 * for these actions. setGenericAttribute and getAttributeUsedForKeyPbAlarmCreation are deprecated.
 */
public interface SupportedActions extends CommonActions {
    /**
     * At creation, initialize 'ActionIdentifier' group attribute value to the Action object toolkit.
     * At propagation, check if the desired action type is same as the group one (if not, then it means the sate of the group is not competible with new rules as topology is not impacted)
     * => Moreover, SO-TMA does not take into account some attributes of group (not exlicitely knwon) updated after their creation.
     * 
     * @return the action name
     */
    String getAttributeUsedForKeyDuringRecognition();
    
    /**
     * @return the action name
     */
    @Deprecated
    String getAttributeUsedForKeyPbAlarmCreation();

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real scenario
     * @param alarm the alarm which has been matched OR which has to be create
     * @param command the 'setattr' specific command
     * @return the action request or 'null' if 'null' has been returned by user
     */
    @Deprecated
    Action setGenericAttribute(Action action, Scenario scenario, Alarm alarm, ActionRequest.Command command) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real scenario
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action terminateAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real scenario
     * @param alarm the last received Alarm to be internally (at localAlarms map) cleared (LB filter type 'ADD_TO_CORRELATED' returned)
     * @param problemOrPropagation 
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action clearAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception;
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param alarm the last alarm received to be removed (LB filter return type 'DELETE')
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    default Action deleteAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception {
        // The default discards the given action and returns null. That matches a user hook
        // returning null, so a DELETE needs an override to carry any request.
        return null;
    }

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action acknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action unacknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception;

    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group been created 
     * @param event the matching event
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action createAlarm(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, Event event) throws Exception;
    
    /**
     * Modified Action of Command = GROUP which are associated to relevant alarm
     * 
     * In case of failure to achieve action, it is expected that there is the typical AlarmRecognition group attribute and the BfdAlarmRecognition group attribute which is also derived from it (LB-VP)<br>
     * => Can be useful to manage case when alarm is moved manually to oc X/Y, the backend has removed other alarms but UCA is not aware of such a change (and still thinks they are on oc X/Y)
     * => Can also be useful when in second step of overload case, alarm is explicitely cleared from LB-VP using a LB filter type (LB-VP)
     * 
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param alarms the list of alarms involved (used as input of LB filters before)
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, GroupBase group, Collection<Alarm> alarms,
            CommonActionInterface problemOrPropagation) throws Exception;
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param group the group which has been matched 
     * @param alarms the list of alarms involved (used as input of LB filters before)
     * @param problemOrPropagation
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, GroupBase group, Collection<Alarm> alarms,
            CommonActionInterface problemOrPropagation) throws Exception;

    /**
     * Modified Action of Command = SETHISTORY which are associated to relevant alarm
     * Also called with set of repeating key element name (<=> key element attribute = true)
     * Nothing is done if the returned UCA .propertie key 'Option.UMC.SetSetHistory' is set to FALSE
     * 
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real
     * @param alarm the alarm which has been matched 
     * @param qualifier the following attribute to add if any left, null if none
     * @return the action request or 'null' if 'null' has been returned by user
     */
    Action setHistoryNavigation(Action action, Scenario scenario, Alarm alarm, QualifierInterface<?> qualifier) throws Exception;
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real (but scenario.getName().equalsIgnoreCase(BASIC_SYSTEM_NAME))
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @param attributes the list of attributes to update
     * @return the action request or 'null' if 'null' has been returned by user
     */
    default Action updateAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            List<CommonActions.KV> attributes) throws Exception {
        // The default ignores both the action and the KV attribute list and returns null. An
        // update therefore has effect only through an override.
        return null;
    }
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real (but scenario.getName().equalsIgnoreCase(BASIC_SYSTEM_NAME))
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @param troubleTicketIdentifer the TT identifier to associate with
     * @return the action request or 'null' if 'null' has been returned by user
     */
    default Action handleAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {
        // The default ignores the trouble-ticket identifier to associate and returns null, the
        // same as a user returning null.
        return null;
    }
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real (but scenario.getName().equalsIgnoreCase(BASIC_SYSTEM_NAME))
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @param troubleTicketIdentifer the TT identifier to release from
     * @return the action request or 'null' if 'null' has been returned by user
     */
    default Action releaseAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {
        // The default ignores the identifier to release from and returns null. Override it
        // together with handleAlarm when both directions are needed.
        return null;
    }
    
    /**
     * @param action the initial object received from LB VP
     * Note: nothing has to be removed
     * @param scenario real (but scenario.getName().equalsIgnoreCase(BASIC_SYSTEM_NAME))
     * @param alarm the alarm which has been matched 
     * @param problemOrPropagation
     * @param troubleTicketIdentifer the TT identifier to close
     * @return the action request or 'null' if 'null' has been returned by user
     */
    default Action closeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {
        // The default ignores the identifier to close and returns null. As with the other
        // defaults, the incoming action is never passed through.
        return null;
    }

    /**
     * Associate alarm attribute mapping according to alarm attribute configuration files
     * 
     * @return object
     */
    ActionsAlarmAttributesMapper getAttributesMapper();
}

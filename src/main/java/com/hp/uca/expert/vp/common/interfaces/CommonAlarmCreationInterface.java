package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;

/**
 * One hook for each field of an alarm created from a group and its matching event: time, managed
 * entity, severity, type, probable cause, operator note, additional text, user text and extra
 * attributes. Each may throw a checked Exception. Event time is a boxed Long, so null is a
 * possible result. Only the user-text and extra-attribute hooks also receive the Action. The
 * extra-attribute hook returns nothing, so it acts only through the objects it is given.
 */
public interface CommonAlarmCreationInterface {
    /**
     * This method computes the event time of the alarm to create
     * @param group
     * @param matchingEvent
     * @return
     * @throws Exception
     */
    Long calculateAlarmEventTime(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the managedEntity of the alarm to create
     * @param group
     * @param matchingEvent the source event (and so the source event too)
     * @return
     * @throws Exception
     */
    String calculateAlarmManagedEntity(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the severity of the alarm to create
     * @param group
     * @param matchingEvent the source alarm
     * @return
     * @throws Exception
     */
    PerceivedSeverity calculateAlarmSeverity(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the alarmType of the alarm to create
     * @param group
     * @param matchingEvent
     * @return
     * @throws Exception
     */
    AlarmType calculateAlarmAlarmType(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the probableCause of the alarm to create
     * @param group
     * @param matchingEvent the source alarm
     * @return
     * @throws Exception
     */
    String calculateAlarmProbableCause(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * This method computes the operator note to set in the created alarm
     * 
     * @param group
     * @param matchingEvent the source alarm
     * @return the operator note to set in the created alarm, if any
     */
    String calculateAlarmOperatorNote(GroupBase group, Event matchingEvent) throws Exception;

    /**
     * This method computes the additional text of the alarm to create
     * @param group
     * @param matchingEvent the source alarm
     * @return
     * @throws Exception
     */
    String calculateAlarmAdditionalText(GroupBase group, Event matchingEvent) throws Exception;
    
    /**
     * Set user-defined text value when creating alarm
     * 
     * @param group the group entity
     * @param action the UMB action to indicate encoding of 'userText' alarm attribute
     * @param matchingEvent the source alarm
     * @return the string to set to 'userText'
     * @throws Exception
     */
    String calculateAlarmUserText(GroupBase group, Action action, Event matchingEvent) throws Exception;
    
    /**
     * Set extra-information to alarm to create
     * 
     * @param group the group entity
     * @param action the UMB action to indicate encoding of additional alarm attributes
     * @param matchingEvent the source alarm
     * @throws Exception
     */
    void calculateAlarmOtherAttribute(GroupBase group, Action action, Event matchingEvent) throws Exception;
}

/*
 * Simulates alarm lifecycle events for tests. Each public method builds an event (state change,
 * attribute value change or deletion), fills it from the given alarm with
 * AlarmUpdater.replaceAllFields, attaches one or two attribute changes holding the new value and
 * the alarm's current value as the old one, and enqueues it on the dispatcher obtained from the
 * Bootstrap singleton. The old value is read from the alarm when the event is built, so the alarm
 * should still hold its pre-change state when these are called. A Bootstrap with a dispatcher must
 * be available before any call.
 */
package com.hp.uca.expert.vp.common.testmaterial;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmDeletion;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.AttributeChanges;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Various utilities for test users
 */
public class TestUtils {

    /**
     * Shared by all static methods and used only for debug messages after an event is queued.
     */
    private static Logger log = LoggerFactory.getLogger(TestUtils.class);

    /**
     * Modify the Severity of the given alarm
     * @param alarm the alarm
     * @param newPerceivedSeverity the new severity of the alarm
     */
    public static void modifyAlarmSeverity(Alarm alarm, PerceivedSeverity newPerceivedSeverity) {
        // Severity goes out as an attribute value change, not a state change; a null new severity
        // or a null current severity makes toString throw before anything is queued.
        buildAlarmAttributeValueChange(alarm, "perceivedSeverity", newPerceivedSeverity.toString(),
        alarm.getPerceivedSeverity().toString());
    }

    /**
     * Clear the given alarm
     * @param alarm the alarm
     */
    public static void clearAlarm(Alarm alarm){
        // Clearing is a networkState state change to CLEARED; the alarm's current network state
        // becomes the old value.
        buildAlarmStateChange(alarm, "networkState", NetworkState.CLEARED.toString(), alarm.getNetworkState().toString());
    }

    /**
     * Delete the given alarm
     * @param alarm the alarm
     */
    public static void deleteAlarm(Alarm alarm){
        // A deletion carries no attribute changes, only the alarm's fields and the retraction
        // flag.
        AlarmDeletion alarmDeletion = new AlarmDeletion();
        AlarmUpdater.replaceAllFields(alarm, alarmDeletion);

        // Set after the fill step so that step is not the last write to the flag.
        alarmDeletion.setAboutToBeRetracted(true);
        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmDeletion);
    }

    /**
     * Terminate the given alarm
     * @param alarm the alarm
     */
    public static void terminateAlarm(Alarm alarm){
        // Terminating and acknowledging both change operatorState and differ only in the new
        // value.
        buildAlarmStateChange(alarm, "operatorState", OperatorState.TERMINATED.toString(), alarm.getOperatorState().toString());
    }

    /**
     * Acknowledge the given alarm
     * @param alarm the alarm
     */
    public static void acknowledgeAlarm(Alarm alarm){
        buildAlarmStateChange(alarm, "operatorState", OperatorState.ACKNOWLEDGED.toString(), alarm.getOperatorState().toString());
    }

    /**
     * Clear and terminate the alarm
     * @param alarm the alarm
     */
    public static void clearAndTerminateAlarm(Alarm alarm) {
        // Both changes travel in one event, network state first and operator state second, instead
        // of two separate events.
        AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(alarm, alarmStateChange);

        // A new container is set so the event carries only the changes added below, whatever the
        // fill step left there.
        alarmStateChange.setAttributeChanges(new AttributeChanges());

        AttributeChange networkStateAttributeChange = new AttributeChange();
        networkStateAttributeChange.setName("networkState");
        networkStateAttributeChange.setNewValue(NetworkState.CLEARED.toString());
        networkStateAttributeChange.setOldValue(alarm.getNetworkState().toString());

        AttributeChange operatorStateAttributeChange = new AttributeChange();
        operatorStateAttributeChange.setName("operatorState");
        operatorStateAttributeChange.setNewValue(OperatorState.TERMINATED.toString());
        operatorStateAttributeChange.setOldValue(alarm.getOperatorState().toString());

        alarmStateChange.getAttributeChanges().getAttributeChange().add(networkStateAttributeChange);
        alarmStateChange.getAttributeChanges().getAttributeChange().add(operatorStateAttributeChange);
        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);
        // The guard skips building the String.format message when debug logging is off.
        if (log.isDebugEnabled())
            log.debug(String.format("alarmStateChange for alarm [%s] - clearing and terminating was sent",
                    alarm.getIdentifier()));
    }

    /**
     * Single-change state event used by clearAlarm, terminateAlarm and acknowledgeAlarm; for
     * example acknowledgeAlarm passes "operatorState", OperatorState.ACKNOWLEDGED.toString() and
     * the alarm's current operator state.
     */
    private static void buildAlarmStateChange(Alarm originalAlarm, String fieldName, String newValue, String oldValue) {
        AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(originalAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());

        AttributeChange attributeChange = new AttributeChange();
        attributeChange.setName(fieldName);
        attributeChange.setNewValue(newValue);
        attributeChange.setOldValue(oldValue);

        alarmStateChange.getAttributeChanges().getAttributeChange().add(attributeChange);
        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);
        if (log.isDebugEnabled())
            log.debug(String.format("alarmStateChange for alarm [%s] - %s set to [%s] was sent",
                    originalAlarm.getIdentifier(), fieldName, newValue));
    }


    /**
     * Same steps as buildAlarmStateChange but with an AlarmAttributeValueChange; used by
     * modifyAlarmSeverity.
     */
    private static void buildAlarmAttributeValueChange(Alarm originalAlarm, String fieldName, String newValue, String oldValue) {
        AlarmAttributeValueChange alarmAttributeValueChange = new AlarmAttributeValueChange();
        AlarmUpdater.replaceAllFields(originalAlarm, alarmAttributeValueChange);

        alarmAttributeValueChange.setAttributeChanges(new AttributeChanges());
        // The container and its list are read back from the event so the change lands in the
        // object the event holds.
        AttributeChanges attributeChanges = alarmAttributeValueChange.getAttributeChanges();
        List<AttributeChange> listOfAttributeChanges = attributeChanges.getAttributeChange();
        AttributeChange attributeChange = new AttributeChange();
        attributeChange.setName(fieldName);
        attributeChange.setNewValue(newValue);
        attributeChange.setOldValue(oldValue);
        listOfAttributeChanges.add(attributeChange);
        // Queued only after the change is attached, so the event is never enqueued without it.
        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmAttributeValueChange);
        if (log.isDebugEnabled())
            log.debug(String.format("alarmAttributeValueChange for alarm [%s] - %s set to [%s] was sent",
                    originalAlarm.getIdentifier(), fieldName, newValue));

    }


}

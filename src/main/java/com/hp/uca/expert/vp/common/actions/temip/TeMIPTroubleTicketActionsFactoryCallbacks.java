/*
 * Simulates trouble ticket server replies in tests by turning a directive into alarm state changes
 * that go on the engine dispatcher queue. The create callback makes a fake case identifier from
 * the action's entityName command and either the reference alarm's identifier or a static counter.
 * Create, associate and dissociate each send an event for a listed alarm only when its source
 * identifier equals that of the group's selected alarm. Create and associate mark such alarms
 * HANDLED with the bracketed case identifier, and dissociate marks them NOT_HANDLED and clears the
 * identifier. Close marks only the selected alarm CLOSED.
 */
package com.hp.uca.expert.vp.common.actions.temip;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.actions.CommonFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Callback functions for TeMIP trouble ticketing actions.
 */
public class TeMIPTroubleTicketActionsFactoryCallbacks {

    private static final Logger LOG = LoggerFactory.getLogger(TeMIPTroubleTicketActionsFactoryCallbacks.class);

    /**
     * Starting value for dummy trouble ticket identifiers.
     */
    private final static int DEFAULT_TT_IDENTIFIER = 666665;

    /**
     * Dummy trouble ticket identifier counter, shared by all calls.
     */
    private static int dummyIdentifier = DEFAULT_TT_IDENTIFIER;

    /**
     * All members are static, so the constructor is never needed to call them.
     */
    protected TeMIPTroubleTicketActionsFactoryCallbacks() {
        super();
    }

    /**
     * Sends one HANDLED event for each candidate alarm that shares the selected alarm's source,
     * with the fake case identifier as its problem information.
     */
    public static void createTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, Alarm referenceAlarm, GroupBase group, Collection<Alarm> alarmsToAssociate) {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "createTroubleTicketCallbackForTest()");
        }

        String alarmId = null;

        // A TeMIP-format identifier is split on single spaces, and the token at
        // ALARM_OBJECT_CLASS_POSITION becomes the fake case suffix.
        if (TeMIPActionsFactory.matchesTemipAlarmFormatIdentifier(referenceAlarm.getIdentifier())) {
            String[] s = referenceAlarm.getIdentifier().split(" ");
            alarmId = s[TeMIPActionsFactory.ALARM_OBJECT_CLASS_POSITION];
        } else // Identifier not in TeMIP format: use a dummy one
        {
            alarmId = String.valueOf(dummyIdentifier++);
        }

        // Example: with entityName "TT_SERVER .SM" and counter value 666665, this becomes
        // "TT_SERVER .SM Case FAKE666665", and then "[ TT_SERVER .SM Case FAKE666665 ]" after the
        // brackets are added.
        String newTTIdentifer = " Case FAKE" + alarmId;
        List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
        // Each entityName entry is prepended in turn, so if the key occurs more than once the
        // server entity values pile up in front.
        for (ActionRequest.Command.Entry entry : entries) {
            if (entry.getKey().equals("entityName")) {
                newTTIdentifer = entry.getValue() + newTTIdentifer;
            }
        }

        List<Alarm> alarmsToHandle = new ArrayList<Alarm>();
        // The selected alarm comes first, so it is handled even when alarmsToAssociate is empty;
        // if it also appears in that list, it gets two events.
        alarmsToHandle.add(CommonFactory.getSelectedAlarm(group));
        alarmsToHandle.addAll(alarmsToAssociate);

        newTTIdentifer = "[ " + newTTIdentifer + " ]";

        AlarmStateChange alarmStateChange = null;
        List<AttributeChange> attributeChanges = null;
        AttributeChange attributeChange = null;

        for (Alarm alarmToHandle : alarmsToHandle) {

            // An alarm with a null source identifier is skipped, and so is one from another
            // source.
            if (alarmToHandle.getSourceIdentifier() != null
                    && alarmToHandle.getSourceIdentifier().equals(CommonFactory.getSelectedAlarm(group).getSourceIdentifier())) {

                alarmStateChange = new AlarmStateChange();
                // The state change starts from the alarm's current fields, and only the two
                // attribute changes below are added to it.
                AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);

                attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
                if (alarmStateChange != null) {
                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
                    attributeChange.setName("problemState");
                    attributeChange.setNewValue(ProblemState.HANDLED.toString());
                    attributeChanges.add(attributeChange);

                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemInformation());
                    attributeChange.setName("problemInformation");
                    attributeChange.setNewValue(newTTIdentifer);
                    attributeChanges.add(attributeChange);
                }

                // One event is enqueued per matching alarm, not one for the whole batch.
                Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);
            }
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "createTroubleTicketCallbackForTest()", newTTIdentifer);
        }
    }

    /**
     * Only the alarms passed in are scanned, so the selected alarm is marked only if it is in that
     * list and its source matches.
     */
    public static void associateTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, Collection<Alarm> alarmsToAssociate, String troubleTicketIdentifer, GroupBase group) {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "associateTroubleTicketCallbackForTest()");
        }

        AlarmStateChange alarmStateChange = null;
        List<AttributeChange> attributeChanges = null;
        AttributeChange attributeChange = null;

        for (Alarm alarmToHandle : alarmsToAssociate) {
            if (alarmToHandle.getSourceIdentifier() != null
                    && alarmToHandle.getSourceIdentifier().equals(CommonFactory.getSelectedAlarm(group).getSourceIdentifier())) {

                alarmStateChange = new AlarmStateChange();
                AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);

                attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
                if (alarmStateChange != null) {
                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
                    attributeChange.setName("problemState");
                    attributeChange.setNewValue(ProblemState.HANDLED.toString());
                    attributeChanges.add(attributeChange);

                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemInformation());
                    attributeChange.setName("problemInformation");
                    // Brackets are added here around the given identifier, while the create
                    // callback adds them to its own generated one.
                    attributeChange.setNewValue("[ " + troubleTicketIdentifer + " ]");
                    attributeChanges.add(attributeChange);
                }

                Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);
            }
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "associateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }
    }

    /**
     * Reverses the association: matching alarms go back to NOT_HANDLED and their problem
     * information becomes an empty string.
     */
    public static void dissociateTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, Collection<Alarm> alarmsToDissociate, String troubleTicketIdentifer, GroupBase group) {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "dissociateTroubleTicketCallbackForTest()");
        }

        AlarmStateChange alarmStateChange = null;
        List<AttributeChange> attributeChanges = null;
        AttributeChange attributeChange = null;

        for (Alarm alarmToHandle : alarmsToDissociate) {
            if (alarmToHandle.getSourceIdentifier() != null
                    && alarmToHandle.getSourceIdentifier().equals(CommonFactory.getSelectedAlarm(group).getSourceIdentifier())) {

                alarmStateChange = new AlarmStateChange();
                AlarmUpdater.replaceAllFields(alarmToHandle, alarmStateChange);

                attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();
                if (alarmStateChange != null) {
                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemState().toString());
                    attributeChange.setName("problemState");
                    attributeChange.setNewValue(ProblemState.NOT_HANDLED.toString());
                    attributeChanges.add(attributeChange);

                    attributeChange = new AttributeChange();
                    attributeChange.setOldValue(alarmToHandle.getProblemInformation());
                    attributeChange.setName("problemInformation");
                    attributeChange.setNewValue("");
                    attributeChanges.add(attributeChange);
                }

                Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);
            }
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "dissociateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }
    }

    /**
     * Marks only the group's selected alarm CLOSED, with no source check, and leaves its problem
     * information as it was.
     */
    public static void closeTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, String troubleTicketIdentifer, GroupBase group) {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "closeTroubleTicketCallbackForTest()");
        }

        Alarm alarm = CommonFactory.getSelectedAlarm(group);

        AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(alarm, alarmStateChange);
        AttributeChange attributeChange = new AttributeChange();
        attributeChange.setOldValue(alarm.getProblemState().toString());
        attributeChange.setName("problemState");
        attributeChange.setNewValue(ProblemState.CLOSED.toString());
        alarmStateChange.getAttributeChanges().getAttributeChange().add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "closeTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }
    }

}

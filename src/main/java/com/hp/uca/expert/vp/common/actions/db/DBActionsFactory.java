package com.hp.uca.expert.vp.common.actions.db;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmDeletion;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.alarm.JDBCAlarmForwarder;
import com.hp.uca.expert.alarm.exception.AlarmForwarderException;
import com.hp.uca.expert.alarm.store.AlarmDaoInterface;
import com.hp.uca.expert.alarm.store.StoredAlarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.state.State;
import com.hp.uca.expert.vp.common.actions.GroupingKeys;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.services.IM_Service_AlarmRecognition;
import com.hp.uca.expert.vp.flow.db.AlarmFlow;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.x733alarm.AlarmBaseInterface;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of supported methods to create data that will be stored inside database through JDBC.
 */
public class DBActionsFactory extends GroupingKeys implements SupportedActions {

    private static final Logger LOG = LoggerFactory.getLogger(DBActionsFactory.class);

    /**
     * Created on first use by getWrittenAlarms and filled only by write in test mode.
     */
    private static List<AlarmBaseInterface> writtenAlarms = null;
    
    // Starting identifier for dummy alarms created in test mode
    private static final int DUMMY_ALARM_IDENTIFIER = 123456;
    /**
     * Static, so the sequence is shared by every instance of this factory.
     */
    private static AtomicInteger dummyIdentifier = new AtomicInteger(DUMMY_ALARM_IDENTIFIER);
    
    public static final String UCA_UUID_PREFIX_SEPARATOR = "-";
    private static final String UCA_UUID_PREFIX = "UCA" + UCA_UUID_PREFIX_SEPARATOR;
    /**
     * Regular expression used by matchesUcaAlarmFormatIdentifier; the "-" is literal outside a
     * character class.
     */
    private static final String UCA_ALARM_IDENTIFIER_FORMAT = UCA_UUID_PREFIX + ".+";
    
    public static final String JDBC_ALARM_FORWARDER_KEYWORD = "jdbcAlarmForwarder";
    public static final String SOURCE_IDENTIFIER_KEYWORD = "sourceIdentifier";
    public static final String CHILD_PREFIX_KEYWORD = "childPrefix";
    public static final String PARENT_PREFIX_KEYWORD = "parentPrefix";
    public static final String DB_FLOW_KEYWORD = "dbFlow";

    private static final String DEFAULT_SOURCE_IDENTIFIER = "UCA-EBC";
    private static final String DEFAULT_CHILD_PREFIX = "C:DB:";
    private static final String DEFAULT_PARENT_PREFIX = "MASTER:C:DB:";
    private static final String DEFAULT_RECOGNITION_FIELD = "userText";

    private static final String NUMBER_OF_TOTAL_ALARMS_KEY = "numberOfTotalAlarms";
    private static final String NUMBER_OF_OUTSTANDING_ALARMS_KEY = "numberOfOutstandingAlarms";
    private static final String NUMBER_OF_CLEARED_ALARMS_KEY = "numberOfClearedAlarms";
    private static final String NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY = "numberOfAcknowledgedAlarms";

    /** Jdbc-based alarm forwarder to be used to store event.
     *  Name will be obtained, and then object will be obtained from it
     *  from the Spring's application context.
     */
    private JDBCAlarmForwarder jdbcAlarmForwarder;
    /**
     * Set from the "jdbcAlarmForwarder" string item; getJDBCAlarmForwarder looks the bean up by
     * this name.
     */
    private String jdbcAlarmForwarderName;
    
    /* Keywords in String section of vp configuration, and default values for them */
    private String sourceIdentifier = DEFAULT_SOURCE_IDENTIFIER;
    /**
     * Prepended to each child identifier in the master's children field.
     */
    private String childPrefix = DEFAULT_CHILD_PREFIX;
    /**
     * Prepended to the master identifier in each child's parents field.
     */
    private String parentPrefix = DEFAULT_PARENT_PREFIX;
    
    /**
     * Null means setTargetVp falls back to the value pack's first flow.
     */
    private String dbFlow = null;
    
    /**
     * User text from calculateAlarmUserText is stored under this attribute, which is also the
     * attribute checked in the propagation "No" case.
     */
    public DBActionsFactory() {
        super();
        setAttributeUsedForKeyDuringRecognition(DEFAULT_RECOGNITION_FIELD);
    }
    
    /**
     * @see SupportedActions#createAlarm(Action, Scenario, GroupBase, CommonActionInterface, Event)
     */
    @Override
    public Action createAlarm(
            Action action,
            Scenario scenario, GroupBase group,
            CommonActionInterface problemOrPropagation, Event referenceEvent)
            throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "createAlarm()", (referenceEvent == null ? "No referenceEvent!" : referenceEvent.getIdentifier()));
        }
        Alarm newAlarm = null;
        Alarm referenceAlarm = null;
        if (referenceEvent instanceof Alarm) {
            referenceAlarm = (Alarm) referenceEvent;
            // Retrieve a copy of the reference event
            newAlarm = (Alarm) referenceEvent.clone();
            // notificationIdentifier is only for catching up events related to a real affected alarm
            // so it makes no sense to retrieve it from reference event if it is not defined
            // and it should be changed to null if changing notification type (e.g. from STATE_CHANGE to NEW) and having
            // a default notification identifier in reference event
            if (referenceAlarm.getNotificationIdentifier() != null) {
                newAlarm.setNotificationIdentifier(referenceAlarm.getNotificationIdentifier());
            }
        } else {
            // A null referenceEvent is neither an Alarm nor a State, so it ends in the exception
            // below.
            if (referenceEvent instanceof State) {
                // Create a default dummy alarm
                newAlarm = new Alarm();
            } else {
                // Not supporting other events for the time being
                throw new Exception("Only supporting referenceEvent extending AlarmCommon...");
            }
        }

        // Reset all fields which must be calculated specifically
        newAlarm.resetAllInternalFields(true, false);
        
        newAlarm.setSourceIdentifier(this.sourceIdentifier);
        
        // userIdentifier combines UCA_EXPERT_ACTION_ID with the action's id, tying the alarm to
        // the action that created it.
        newAlarm.setCustomFieldValue("userIdentifier", UCA_EXPERT_ACTION_ID + action.getActionId());
        
        // Filter event time
        newAlarm.setTimeInMilliseconds(problemOrPropagation.calculateAlarmEventTime(group, referenceEvent));

        // Set alarm identifier
        if (isTestMode()) {
            // To ease testing and ensure that identifier is unique,
            // we use this specific generator in testing mode
            newAlarm.setIdentifier(UCA_UUID_PREFIX + DBActionsFactory.dummyIdentifier.getAndIncrement());
        } else {
            // getJDBCAlarmForwarder sets the "UCA-" prefix on the DAO helper the first time it
            // fetches the forwarder, before any identifier is generated through it.
            newAlarm.setIdentifier(this.getJDBCAlarmForwarder(scenario).getAlarmDaoHelper().generateUuid());
        }
        
        // Add grouping keys to alarm
        String groupingKeys = GROUPING_KEYS_PROBLEM_ALARM_TAG + computeAlarmIdForGroupingKeys(newAlarm, scenario);
        newAlarm.setCustomFieldValue(getGroupingKey(), groupingKeys);
        
        // Filter other external fields
        newAlarm.setOriginatingManagedEntity(problemOrPropagation.calculateAlarmManagedEntity(group, referenceEvent));
        // The structure is cleared because the managed entity above is recomputed and may not
        // match the copied structure.
        newAlarm.setOriginatingManagedEntityStructure(null);
        newAlarm.setPerceivedSeverity(problemOrPropagation.calculateAlarmSeverity(group, referenceEvent));
        newAlarm.setAlarmType(problemOrPropagation.calculateAlarmAlarmType(group, referenceEvent));
        newAlarm.setProbableCause(problemOrPropagation.calculateAlarmProbableCause(group, referenceEvent));
        newAlarm.setCustomFieldValue("alarmObjectOperatorNote", problemOrPropagation.calculateAlarmOperatorNote(group, referenceEvent));
        newAlarm.setAdditionalText(problemOrPropagation.calculateAlarmAdditionalText(group, referenceEvent));
        newAlarm.setCustomFieldValue(getAttributeUsedForKeyDuringRecognition(),
                                     problemOrPropagation.calculateAlarmUserText(group, action, referenceEvent));
        // Any return value is discarded; only what ends up in the action's "otherAttributes"
        // variable is applied below.
        problemOrPropagation.calculateAlarmOtherAttribute(group, action, referenceEvent);

        /*
         * If the variable 'otherAttributes' is inserted in the action (by
         * overriding the default behaviour), the variable will be added here. 
         * This variable will contain all 'customfields' (non CORBA specified
         * attributes).
         */
         Object otherAttributesObject = action.getVar().get("otherAttributes");
         // A value that is not a Map is ignored without any log.
         if (otherAttributesObject != null) {
             if (otherAttributesObject instanceof Map) {
                 try {
                     // The cast itself is unchecked and cannot fail. A ClassCastException arises
                     // only when a non-String key or value reaches setCustomFieldValue, and
                     // entries applied before that one stay set on the alarm.
                     Map<String, String> map = (Map<String, String>)otherAttributesObject;
                     for (Map.Entry<String, String> entry : map.entrySet()) {
                         newAlarm.setCustomFieldValue(entry.getKey(), entry.getValue());
                     }
                 } catch (ClassCastException e) {
                     LOG.error("Overridden 'otherAttributes' cannot be processed as customFields as it is not an instance of Map<String, String>", e);
                 }
             }
         }
                
        // An existing target value pack on the cloned alarm is kept. Otherwise the configured
        // dbFlow is used, or else the value pack's first flow.
        setTargetVp(scenario, newAlarm, this.dbFlow);
        // Send event
        write(scenario, newAlarm);
        // Injection comes after write, so if forwarding throws, the scenario never receives the
        // new alarm.
        scenario.inject(newAlarm);
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "createAlarm()");
        }

        // Every action here returns null; the effect is only what was written and injected.
        return null;
    }

    /**
     * @see SupportedActions#updateAlarm(Action, Scenario, Alarm, CommonActionInterface, List)
     */
    @Override
    public Action updateAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            List<CommonActions.KV> attributes) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "updateAlarm()", alarm.getIdentifier());
        }
        AlarmAttributeValueChange alarmAttributeValueChange = new AlarmAttributeValueChange();
        
        // All fields from alarm are copied to notification
        AlarmUpdater.replaceAllFields(alarm, alarmAttributeValueChange);
        
        // Retrieve concerned attribute changes list
        List<AttributeChange> attributeChanges = alarmAttributeValueChange
                .getAttributeChanges().getAttributeChange();
        
        // Add change for each KV pair
        for (CommonActions.KV kv : attributes) {
            // The old value is passed as null, so the change records no previous value.
            AlarmUpdater.addAttributeChange(attributeChanges, kv.getKey(),
                    kv.getValue(), null);
        }

        // Send notification ... through Alarm Forwarder
        write(scenario, alarmAttributeValueChange);

        return null;
    }

    /**
     * @see SupportedActions#deleteAlarm(Action, Scenario, Alarm, CommonActionInterface)
     */
    @Override
    public Action deleteAlarm(
            Action action,
            Scenario scenario, Alarm referenceAlarm, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "deleteAlarm()", referenceAlarm.getIdentifier());
        }
        AlarmDeletion alarmDeletion = new AlarmDeletion();
        
        // All fields from alarm are copied to notification
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmDeletion);
        
        // Mark deletion as to be audited
        alarmDeletion.setAboutToBeRetracted(true);
        
        // Send notification ... through Alarm Forwarder
        write(scenario, alarmDeletion);

        return null;
    }

    /**
     * @see SupportedActions#acknowledgeAlarm(Action, Scenario, Alarm, CommonActionInterface)
     */
    @Override
    public Action acknowledgeAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "acknowledgeAlarm()", alarm.getIdentifier());
        }
        // Send notification ... through Alarm Forwarder
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(alarm, OperatorState.ACKNOWLEDGED));
        
        return null;
    }

    /**
     * @see SupportedActions#unacknowledgeAlarm(Action, Scenario, Alarm, CommonActionInterface)
     */
    @Override
    public Action unacknowledgeAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "unacknowledgeAlarm()", alarm.getIdentifier());
        }
        // Send notification ... through Alarm Forwarder
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(alarm, OperatorState.NOT_ACKNOWLEDGED));
        
        return null;
    }

    /**
     * @see SupportedActions#terminateAlarm(Action, Scenario, Alarm, CommonActionInterface)
     */
    @Override
    public Action terminateAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "terminateAlarm()", alarm.getIdentifier());
        }
        // Send notification ... through Alarm Forwarder
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(alarm, OperatorState.TERMINATED));
        
        return null;
    }

    /**
     * @see SupportedActions#clearAlarm(Action, Scenario, Alarm, CommonActionInterface)
     */
    @Override
    public Action clearAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "clearAlarm()", alarm.getIdentifier());
        }
        // Send notification ... through Alarm Forwarder
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(alarm, NetworkState.CLEARED));
        
        return null;
    }

    /**
     * @see SupportedActions#handleAlarm(Action, Scenario, Alarm, CommonActionInterface, String)
     */
    @Override
    public Action handleAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "handleAlarm()", alarm.getIdentifier());
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(String
                    .format("handleAlarm(): Handling alarm %s with trouble ticket %s",
                            alarm.getIdentifier(), troubleTicketIdentifer));
        }

        AlarmDaoInterface alarmDao = this.getJDBCAlarmForwarder(scenario).getAlarmDaoInterface();

        // Retrieve the full alarm object to modify it and write it again
        StoredAlarm storedAlarm = alarmDao.getAlarm(alarm.getIdentifier());
        storedAlarm.setSourceIdentifier(alarm.getSourceIdentifier());
        // Sets problem state as handled
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(storedAlarm, ProblemState.HANDLED));
        
        AttributeChange attributeChange = new AttributeChange();
        attributeChange.setName("problemInformation");
        // The new value is built from the stored alarm's current problemInformation. For example,
        // "[TT1]" with "TT2" gives "[TT1, TT2]".
        attributeChange.setNewValue(addProblemInformation(storedAlarm.getProblemInformation(), troubleTicketIdentifer));
        attributeChange.setOldValue(storedAlarm.getProblemInformation());
        write(scenario, AlarmUpdater.generateAlarmAttributeValueChangeFromAlarm(storedAlarm, attributeChange));

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "handleAlarm()", String.valueOf(action.getActionId()));
        }

        return null;
    }

    /**
     * @see SupportedActions#releaseAlarm(Action, Scenario, Alarm, CommonActionInterface, String)
     */
    @Override
    public Action releaseAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "releaseAlarm()", alarm.getIdentifier());
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(String
                    .format("releaseAlarm(): Releasing alarm %s of trouble ticket %s",
                            alarm.getIdentifier(), troubleTicketIdentifer));
        }

        AlarmDaoInterface alarmDao = this.getJDBCAlarmForwarder(scenario).getAlarmDaoInterface();

        // Retrieve the full alarm object to modify it and write it again
        StoredAlarm storedAlarm = alarmDao.getAlarm(alarm.getIdentifier());
        storedAlarm.setSourceIdentifier(alarm.getSourceIdentifier());

        // Sets problem state as not handled
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(storedAlarm, ProblemState.NOT_HANDLED));
        
        AttributeChange attributeChange = new AttributeChange();
        attributeChange.setName("problemInformation");
        attributeChange.setOldValue(storedAlarm.getProblemInformation());
        // Removes every occurrence of the trouble ticket from the stored problemInformation list.
        attributeChange.setNewValue(removeProblemInformation(storedAlarm.getProblemInformation(), troubleTicketIdentifer));
        write(scenario, AlarmUpdater.generateAlarmAttributeValueChangeFromAlarm(storedAlarm, attributeChange));

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "releaseAlarm()", String.valueOf(action.getActionId()));
        }

        return null;
    }

    /**
     * @see SupportedActions#closeAlarm(Action, Scenario, Alarm, CommonActionInterface, String)
     */
    @Override
    public Action closeAlarm(
            Action action,
            Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "closeAlarm()", alarm.getIdentifier());
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(String
                    .format("closeAlarm(): Closing alarm %s with trouble ticket %s",
                            alarm.getIdentifier(), troubleTicketIdentifer));
        }

        AlarmDaoInterface alarmDao = this.getJDBCAlarmForwarder(scenario).getAlarmDaoInterface();

        // Retrieve the full alarm object to modify it and write it again
        StoredAlarm storedAlarm = alarmDao.getAlarm(alarm.getIdentifier());
        storedAlarm.setSourceIdentifier(alarm.getSourceIdentifier());

        // Sets problem state as closed
        write(scenario, AlarmUpdater.generateStateChangeFromAlarm(storedAlarm, ProblemState.CLOSED));

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "closeAlarm()", String.valueOf(action.getActionId()));
        }

        return null;
    }

    /**
     * @see SupportedActions#associateAlarmsForHistoryNavigation(Action, Scenario, GroupBase, Collection, CommonActionInterface)
     */
    @Override
    public Action associateAlarmsForHistoryNavigation(
            Action action,
            Scenario scenario, GroupBase group,
            Collection<Alarm> children, CommonActionInterface problemOrPropagation) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "associateAlarmsForHistoryNavigation()", (children == null ? "No child!" : children.toString()));
        }
        // When only grouping keys are used, neither the master nor the children are written at
        // all.
        if (!isUseOnlyGroupingKeys()) {
            AlarmAttributeValueChange alarmAttributeValueChange = null;
            List<AttributeChange> attributeChanges = null;
            Alarm masterAlarm = getSelectedAlarm(group);
            String masterAlarmId = computeAlarmIdForGroupingKeys(masterAlarm, scenario);

            /*
             * Master alarm
             */
            // Use AlarmAttributeValueChange instead of AlarmUpdater.generateAlarmAttributeValueChangeFromAlarm,
            // as some attributes cannot be modified on an Alarm instance with its related setter
            // (e.g. internalIdentifier)
            alarmAttributeValueChange = new AlarmAttributeValueChange();
            AlarmUpdater.replaceAllFields(masterAlarm, alarmAttributeValueChange);
            attributeChanges = alarmAttributeValueChange.getAttributeChanges().getAttributeChange();
            // Add master identifier (marked as master) to master grouping key value
            String curGroupingKey = masterAlarm.getCustomFieldValue(getGroupingKey());
            // The master's own token carries the problem alarm tag, while children receive the
            // untagged masterAlarmId below. This lets the master's key be told apart from its
            // children's.
            String newGroupingKey = addGroupingKey(curGroupingKey, GROUPING_KEYS_PROBLEM_ALARM_TAG + masterAlarmId);
            AlarmUpdater.addAttributeChange(attributeChanges, getGroupingKey(), newGroupingKey, curGroupingKey);
            // The in-memory alarm is updated too, so a later call reads the new value and
            // addGroupingKey skips a token already present.
            masterAlarm.setCustomFieldValue(getGroupingKey(), newGroupingKey);
            
            // Update master alarm children field with children identifiers
            // (otherwise, when viewing children detailed selection through list for
            // non-state masterAlarm, it might not appear)
            String newChildrenStr = masterAlarm.getChildren() != null && !masterAlarm.getChildren().isEmpty() ? 
                                        masterAlarm.getChildren() :
                                        "";
            // The children field is a space-separated list. Each entry has the child prefix, and
            // spaces inside the identifier are removed to keep it a single token.
            for (Alarm child : children) {
                newChildrenStr = newChildrenStr.isEmpty() ?
                                    getChildIdentifier(child) :
                                    newChildrenStr.concat(" ").concat(getChildIdentifier(child));
            }
            AlarmUpdater.addAttributeChange(attributeChanges, "children", newChildrenStr, masterAlarm.getChildren());
            masterAlarm.setChildren(newChildrenStr);

            // Write master
            this.write(scenario, alarmAttributeValueChange);
            
            /* 
             * Children themselves
             */
            for (Alarm child : children) {
                alarmAttributeValueChange = new AlarmAttributeValueChange();
                AlarmUpdater.replaceAllFields(child, alarmAttributeValueChange);
                attributeChanges = alarmAttributeValueChange.getAttributeChanges().getAttributeChange();
                // Add master identifier to children grouping key value
                curGroupingKey = child.getCustomFieldValue(getGroupingKey());
                newGroupingKey = addGroupingKey(curGroupingKey, masterAlarmId);
                AlarmUpdater.addAttributeChange(attributeChanges, getGroupingKey(), newGroupingKey, curGroupingKey);
                child.setCustomFieldValue(getGroupingKey(), newGroupingKey);

                // Update children alarm parents field with master alarm identifier
                // When viewing masterAlarm top list for recognized child, and trying to
                // select it, parent cannot be found otherwise
                // To be able to easily differentiate parent from children
                // identifiers, the master identifier is prefixed with the parent prefix
                String newParentsStr = child.getParents() != null && !child.getParents().isEmpty() ? 
                                            child.getParents().concat(" ").concat(getParentIdentifier(masterAlarm)) :
                                            getParentIdentifier(masterAlarm);
                AlarmUpdater.addAttributeChange(attributeChanges, "parents", newParentsStr, child.getParents());
                child.setParents(newParentsStr);
                
                // One attribute-value-change notification is written per child, after the
                // master's.
                this.write(scenario, alarmAttributeValueChange);
            }
        }
        
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "associateAlarmsForHistoryNavigation()");
        }
        return null;
    }
    
    /**
     * @see SupportedActions#dissociateAlarmsForHistoryNavigation(Action, Scenario, GroupBase, Collection, CommonActionInterface)
     */
    @Override
    public Action dissociateAlarmsForHistoryNavigation(
            Action action,
            Scenario scenario, GroupBase group,
            Collection<Alarm> children, CommonActionInterface problemOrPropagation) throws Exception {

        return null;
    }
    
    /**
     * @see SupportedActions#setHistoryNavigation(Action, Scenario, Alarm, QualifierInterface)
     */
    @Override
    public Action setHistoryNavigation(
            Action action,
            Scenario scenario, Alarm alarm, QualifierInterface<?> qualifier) throws Exception {

        if (LOG.isTraceEnabled()) {
            // No impact of calling toString() on Qualifier or PropagationQualifier
            LogHelper.enter(LOG, "setHistoryNavigation()", "alarm=" + alarm.getIdentifier() + ", qualifier=" + qualifier);
        }

        AlarmAttributeValueChange alarmAttributeValueChange = new AlarmAttributeValueChange();
        // All fields from alarm are copied to notification
        AlarmUpdater.replaceAllFields(alarm, alarmAttributeValueChange);
        // Retrieve concerned attribute changes list
        List<AttributeChange> attributeChanges = alarmAttributeValueChange.getAttributeChanges().getAttributeChange();

        // A qualifier of any other type adds no change, so nothing is written.
        if (qualifier instanceof Qualifier) {
            Qualifier typedQualifier = (Qualifier) qualifier;

            switch (typedQualifier) {
            case No:
                // Reset both navigation key and grouping key, even if one is already empty, in case values in both
                // information would be inconsistent (e.g. change done on an attribute that should have been negated on other, 
                // but updates stopped or hung which prevented second from being applied)
                AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), "", alarm.getCustomFieldValue(getNavigationKey()));
                AlarmUpdater.addAttributeChange(attributeChanges, getGroupingKey(), "", alarm.getCustomFieldValue(getGroupingKey()));
                break;

            case ProblemAlarm:
            case SubProblemAlarm:
                // In this case, set also grouping key, and then perceivedSeverity,
                /// numberOfAcknowledgedAlarms, numberOfClearedAlarms, numberOfOutstandingAlarms, numberOfTotalAlarms

                // Update navigation key
                AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), qualifier.toString(), alarm.getCustomFieldValue(getNavigationKey()));

                // Add grouping keys
                updateGroupingKeys(scenario, alarm, attributeChanges, typedQualifier);
                
                /*
                 * Based on the first impacted group, change perceived severity and other problem-related fields
                 * Indeed, from the time that alarm is set as problemAlarm of group, even if it is not yet used in navigation,
                 * visually, it must be shown as root cause considering perceived severity
                 */
                Set<Group> groups = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm, Qualifier.ProblemAlarm);
                // Only the first group from the set's iteration is used, so with several groups
                // the chosen one depends on the set's ordering.
                if (groups != null && !groups.isEmpty()) {
                    Iterator<Group> iterator = groups.iterator();
                    if (iterator.hasNext()) {
                        Group group = iterator.next();
                        CommonActionInterface problem = (CommonActionInterface)group.getProblemContext().getProblem();
                        // Only update fields when problem is not solved (there is at least one outstanding alarm in it)
                        if (group.getNbClearedAlarms() < group.getNumber()) {
                            PerceivedSeverity perceivedSeverity = problem.calculateAlarmSeverity(group, group.getTriggerEvent());
                            AlarmUpdater.addAttributeChange(attributeChanges, "perceivedSeverity", perceivedSeverity.toString(), alarm.getPerceivedSeverity().toString());
                            // Do not forget to set also perceived severity in alarmAttributeValueChange,
                            // as it will be used by scenario to set the perceivedSeverity, ... in context
                            // of alarm accordingly
                            alarmAttributeValueChange.setPerceivedSeverity(perceivedSeverity);
                            // Do not forget to set also alarm perceived severity,
                            // as it will be used as a lookup table for grouping rules, and or for other actions
                            alarm.setPerceivedSeverity(perceivedSeverity);
                        }
                        
                        // Update all fields related to number of xxx alarms
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY, String.valueOf(group.getNbAcknowledgedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY));
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_CLEARED_ALARMS_KEY, String.valueOf(group.getNbClearedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_KEY));
                        // numberOfOutstandingAlarms is filled from the group's not-acknowledged
                        // count.
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_OUTSTANDING_ALARMS_KEY, String.valueOf(group.getNbNotAcknowledgedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_KEY));
                        // The total comes from the problem's own calculation, not from a group
                        // counter.
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_TOTAL_ALARMS_KEY, String.valueOf(problem.calculateNumberOfTotalAlarms(group)), alarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_KEY));
                    }
                }
                break;

            default:
                // Update navigation key
                AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), qualifier.toString(), alarm.getCustomFieldValue(getNavigationKey()));

                // Update grouping key
                updateGroupingKeys(scenario, alarm, attributeChanges, typedQualifier);
                break;
            }
        } else if (qualifier instanceof PropagationQualifier) {
            PropagationQualifier typedQualifier = (PropagationQualifier) qualifier;

            switch (typedQualifier) {
            case No:
                // Reset both navigation keys and grouping key only when already set
                // (case of embedded, so strings used for navigation keys and grouping keys can be found in attribute
                // pointed out by getAttributeUsedForKeyDuringRecognition())
                if (StringUtils.contains(alarm.getCustomFieldValue(getAttributeUsedForKeyDuringRecognition()), IM_Service_AlarmRecognition.TAG_PROPAGATIONGROUP_B)) {
                    // Reset both navigation key and grouping key, even if one is already empty, in case values in both
                    // information would be inconsistent (e.g. change done for an attribute that should have been negated on other, 
                    // but updates stopped or hung which prevented second from being applied)
                    AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), "", alarm.getCustomFieldValue(getNavigationKey()));
                    AlarmUpdater.addAttributeChange(attributeChanges, getGroupingKey(), "", alarm.getCustomFieldValue(getGroupingKey()));
                }
                break;

            case ServiceAlarm:
            case SubServiceAlarm:
                // In this case, set also grouping key, and then perceivedSeverity,
                /// numberOfAcknowledgedAlarms, numberOfClearedAlarms, numberOfOutstandingAlarms, numberOfTotalAlarms

                // Update navigation key
                AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), qualifier.toString(), alarm.getCustomFieldValue(getNavigationKey()));

                // Add grouping keys
                updateGroupingKeys(scenario, alarm, attributeChanges, typedQualifier);
                
                /*
                 * Based on the first impacted propagation, change perceived severity and other impact-related fields
                 * Indeed, from the time that alarm is set as serviceAlarm of propagation, even if it is not yet used in navigation,
                 * visually, it must be shown as root cause considering perceived severity
                 */
                Set<PropagationGroup> groups = scenario.getPropagationGroups().getGroupsWhereAlarmSetAs(alarm, PropagationQualifier.ServiceAlarm);
                if (groups != null && !groups.isEmpty()) {
                    Iterator<PropagationGroup> iterator = groups.iterator();
                    if (iterator.hasNext()) {
                        PropagationGroup group = iterator.next();
                        CommonActionInterface propagation = (CommonActionInterface)group.getPropagationContext().getPropagation();
                        // Only update fields when problem is not solved (there is at least one outstanding alarm in it)
                        if (group.getNbClearedAlarms() < group.getAlarmNumber()) {
                            // Use group state information as 'state of group'
                            PerceivedSeverity perceivedSeverity = propagation.calculateAlarmSeverity(group, group.getState());
                            AlarmUpdater.addAttributeChange(attributeChanges, "perceivedSeverity", perceivedSeverity.toString(), alarm.getPerceivedSeverity().toString());
                            // Do not forget to set also perceived severity in alarmAttributeValueChange,
                            // as it will be used by scenario to set the perceivedSeverity, ... in context
                            // of alarm accordingly
                            alarmAttributeValueChange.setPerceivedSeverity(perceivedSeverity);
                            // Do not forget to set also alarm perceived severity,
                            // as it will be used as a lookup table for grouping rules, and or for other actions
                            alarm.setPerceivedSeverity(perceivedSeverity);
                        }
                        // Update all fields related to number of xxx alarms
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY, String.valueOf(group.getNbAcknowledgedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY));
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_CLEARED_ALARMS_KEY, String.valueOf(group.getNbClearedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_KEY));
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_OUTSTANDING_ALARMS_KEY, String.valueOf(group.getNbNotAcknowledgedAlarms()), alarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_KEY));
                        AlarmUpdater.addAttributeChange(attributeChanges, NUMBER_OF_TOTAL_ALARMS_KEY, String.valueOf(propagation.calculateNumberOfTotalAlarms(group)), alarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_KEY));
                    }
                }
                break;

            default:
                // Update navigation key
                AlarmUpdater.addAttributeChange(attributeChanges, getNavigationKey(), qualifier.toString(), alarm.getCustomFieldValue(getNavigationKey()));

                // Update grouping key
                updateGroupingKeys(scenario, alarm, attributeChanges, typedQualifier);
                break;
            }
        }

        // Only if real changes appear
        if (!alarmAttributeValueChange.getAttributeChanges().getAttributeChange().isEmpty()) {
            // Transmit update
            write(scenario, alarmAttributeValueChange);
        }
        
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "setHistoryNavigation()");
        }
        return null;
    }


    /**
     * @see SupportedActions#computeAlarmIdForGroupingKeys(Alarm, Scenario)
     */
    @Override
    public String computeAlarmIdForGroupingKeys(Alarm alarm, Scenario scenario) {
        String alarmId = null;
        if (TeMIPActionsFactory.matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
            String[] parts = alarm.getIdentifier().split(" ");
            // TeMIP identifiers are split on single spaces, and the positions come from
            // TeMIPActionsFactory. Only the operation context part is upper-cased.
            alarmId = GROUPING_KEYS_BEGIN_TAG + parts[TeMIPActionsFactory.OPERATION_CONTEXT_CLASS_POSITION].toUpperCase() + GROUPING_KEYS_SEPARATOR_TAG + parts[TeMIPActionsFactory.ALARM_OBJECT_CLASS_POSITION];
        } else if (matchesUcaAlarmFormatIdentifier(alarm.getIdentifier())) {
            // For a UCA identifier, parts[0] is always "UCA" because of the required prefix. The
            // full identifier is still used as the second part, so "UCA-123456" gives BEGIN_TAG +
            // "UCA" + SEPARATOR_TAG + "UCA-123456".
            String[] parts = alarm.getIdentifier().split("-");
            alarmId = GROUPING_KEYS_BEGIN_TAG + parts[0] + GROUPING_KEYS_SEPARATOR_TAG + alarm.getIdentifier();
        } else {
            // Identifiers in neither format are grouped under the class "UNKNOWN" and keep their
            // full identifier.
            alarmId = GROUPING_KEYS_BEGIN_TAG + "UNKNOWN" + GROUPING_KEYS_SEPARATOR_TAG + alarm.getIdentifier();
        }
        
        if (LOG.isTraceEnabled()) {
            LogHelper.method(LOG, "computeAlarmIdForGroupingKeys()", alarmId);
        }
        return alarmId;
    }
    
    @Override
    public void computeStrings() {
        // Base keys are handled by the superclass first. Unknown keys are ignored here, and when a
        // key repeats, the last value wins.
        super.computeStrings();
        if (this.getStrings() != null && this.getStrings().getString() != null) {
            List<StringItem> strings = this.getStrings().getString();
            for (StringItem stringItem : strings) {
                if (stringItem.getKey().equals(JDBC_ALARM_FORWARDER_KEYWORD)) {
                    setJdbcAlarmForwarderName(stringItem.getValue());
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting " + JDBC_ALARM_FORWARDER_KEYWORD + "=" + getJdbcAlarmForwarderName());
                    }
                } else if (stringItem.getKey().equals(SOURCE_IDENTIFIER_KEYWORD)) {
                    this.sourceIdentifier = stringItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting " + SOURCE_IDENTIFIER_KEYWORD + "=" + this.sourceIdentifier);
                    }
                } else if (stringItem.getKey().equals(CHILD_PREFIX_KEYWORD)) {
                    this.childPrefix = stringItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting " + CHILD_PREFIX_KEYWORD + "=" + this.childPrefix);
                    }
                } else if (stringItem.getKey().equals(PARENT_PREFIX_KEYWORD)) {
                    this.parentPrefix = stringItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting " + PARENT_PREFIX_KEYWORD + "=" + this.parentPrefix);
                    }
                } else if (stringItem.getKey().equals(DB_FLOW_KEYWORD)) {
                    // A null value leaves dbFlow null, so the value pack's first flow is used in
                    // setTargetVp.
                    this.dbFlow = stringItem.getValue();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Setting " + DB_FLOW_KEYWORD + "=" + this.dbFlow);
                    }
                }
            }
        }
    }
    
    /**
     * Test if an alarm identifier has the UCA format (starting with string UCA and a generated internal identifier
     * @param id alarm identifier
     * @return true if identifier has UCA format, false otherwise (including a null parameter)
     */
    public static boolean matchesUcaAlarmFormatIdentifier(String id) {
        // String.matches must match the whole identifier, so this needs "UCA-" followed by at
        // least one character. "UCA-123456" matches, but "UCA-" alone and "xUCA-1" do not.
        return id != null ? id.matches(UCA_ALARM_IDENTIFIER_FORMAT) : false;
    }
     
    /**
     * Set target VP for the alarm if it is not already set.
     * @param scenario scenario
     * @param alarm alarm
     * @param dbFlow the dbflow
     */
    private static void setTargetVp(Scenario scenario, AlarmBaseInterface alarm, String dbFlow) {
        // Set target value pack if it is not set
        if (alarm.getTargetValuePack() == null || alarm.getTargetValuePack().isEmpty()) {
            // By default, set Value Pack name (no location)
            String targetVP = scenario.getValuePack().getNameVersion() + "##";
            // if a flow is defined for the event
            if (dbFlow != null) {
                targetVP = targetVP + dbFlow;
            // otherwise get the first
            } else if (scenario.getValuePack().getDbFlowsMap() != null) {
                // "First" is whatever the map's values iteration yields first, so which flow is
                // chosen depends on the map's ordering.
                Iterator<AlarmFlow> iterator = scenario.getValuePack().getDbFlowsMap().values().iterator();
                if (iterator.hasNext()) {
                    AlarmFlow flow = iterator.next();
                    targetVP = targetVP + flow.getName();
                }
            }
            alarm.setTargetValuePack(targetVP);
        }
    }

    /**
     * Adds grouping information to an existing one, taking care of concatenating in case it already exists an information.
     * @param curGroupingKey Current grouping key string obtained from alarm
     * @param groupingKeyToAdd GroupKey to add if not already set in curGroupingKey.
     * @return Resulting grouping key, either changed or equal to the curGroupingKey.
     */
    private static String addGroupingKey(String curGroupingKey, String groupingKeyToAdd) {
        // A null, empty or blank current value is replaced by groupingKeyToAdd alone, so this
        // returns null when both are absent.
        if (curGroupingKey == null || curGroupingKey.trim().isEmpty()) {
            // Grouping key is set alone
            return groupingKeyToAdd;
        }
        // Both strings are padded with a space so that only whole space-separated tokens count as
        // already present. For example, adding "K1" to "K10 K2" gives "K10 K2 K1", because " K10
        // K2 " does not contain " K1 ".
        if (groupingKeyToAdd == null || (" " + curGroupingKey + " ").contains(" " + groupingKeyToAdd + " ")) {
            // Nothing to add, or
            // Grouping key is already set (has not to be set twice), nothing to do
            return curGroupingKey;
        }
        return curGroupingKey.concat(" ").concat(groupingKeyToAdd);
    }
    
    private String getChildIdentifier(Alarm child) {
        // Spaces are stripped because the children list is space-separated. For example, "a b c"
        // becomes childPrefix + "abc".
        return childPrefix + child.getIdentifier().replaceAll(" ", "");
    }
    
    private String getParentIdentifier(Alarm parent) {
        // Same single-token rule for the parents field, using the parent prefix so parent and
        // child identifiers can be told apart.
        return parentPrefix + parent.getIdentifier().replaceAll(" ", "");
    }
    
    private void updateGroupingKeys(Scenario scenario, Alarm alarm,
            List<AttributeChange> attributeChanges, QualifierInterface<?> qualifier) {
        String groupingKeys = computeGroupingKeys(scenario, alarm, qualifier);
        String curGroupingKey = alarm.getCustomFieldValue(getGroupingKey());
        // Nothing is added when the computed keys are empty or exactly equal the current value.
        // Otherwise they are merged as one token through addGroupingKey.
        if (groupingKeys.isEmpty() || groupingKeys.equals(curGroupingKey)) {
            // No change needed in grouping keys
            return;
        }
        
        groupingKeys = addGroupingKey(curGroupingKey, groupingKeys);
        AlarmUpdater.addAttributeChange(attributeChanges, getGroupingKey(), groupingKeys, curGroupingKey);
        // Kept in step with the notification, so later computations on this alarm see the merged
        // keys.
        alarm.setCustomFieldValue(getGroupingKey(), groupingKeys);
    }

    private static String addProblemInformation(String oldValue, String pbInfoToAdd) {
        // A value not wrapped in "[...]" is discarded, not kept. For example, "TT0" with "TT1"
        // added gives "[TT1]", while "[TT0]" with "TT1" added gives "[TT0, TT1]".
        if (oldValue == null || oldValue.isEmpty() || !oldValue.startsWith("[") || !oldValue.endsWith("]")) {
            // No problemInformation to add new value to
            return  "[" + pbInfoToAdd + "]";
        } else {
            // StringUtils.substring with end -1 drops the first and last characters, which here
            // are the enclosing brackets.
            return "[" + StringUtils.substring(oldValue, 1, -1).trim() + ", " + pbInfoToAdd + "]";
        }
    }

    private static String removeProblemInformation(String oldValue, String pbInfoToRemove) {
        // A value not wrapped in "[...]", including null, is returned unchanged, so nothing is
        // removed from it.
        if (oldValue == null || oldValue.isEmpty() || !oldValue.startsWith("[") || !oldValue.endsWith("]")) {
            // No problemInformation to remove value from
            return oldValue;
        } else {
            StringBuilder sb = new StringBuilder();
            // Entries are split on commas and trimmed, and every entry equal to the trimmed value
            // is dropped. For example, "[TT1, TT2, TT1]" minus "TT1" gives "[TT2]", and removing
            // the only entry gives "[]".
            String[] values = StringUtils.substring(oldValue, 1, -1).split(",");
            for (String val : values) {
                String trimValue = val.trim();
                if (!trimValue.equals(pbInfoToRemove.trim())) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(trimValue);
                }
            }
            return "[" + sb.toString() + "]";
        }
    }
    /**
     * @return Jdbc alarm forwarder
     */
    public final JDBCAlarmForwarder getJDBCAlarmForwarder(Scenario scenario) {
        // The forwarder is looked up lazily by bean name and cached without synchronization. The
        // name must already be set through computeStrings, otherwise the lookup is done with a
        // null name.
        if (jdbcAlarmForwarder == null) {
            jdbcAlarmForwarder = (JDBCAlarmForwarder) scenario
                    .getVPApplicationContext().getBean(getJdbcAlarmForwarderName());
            // A failure to set the prefix is only logged. The forwarder is still cached and used,
            // and this setup is not attempted again on later calls.
            try {
                jdbcAlarmForwarder.getAlarmDaoHelper().setUuidPrefix(UCA_UUID_PREFIX);
            } catch (AlarmForwarderException e) {
                LogHelper.logErrorDebug(LOG, "Cannot set prefix", e);
            }
        }
        return jdbcAlarmForwarder;
    }

    public final String getJdbcAlarmForwarderName() {
        return jdbcAlarmForwarderName;
    }

    public final void setJdbcAlarmForwarderName(String jdbcAlarmForwarderName) {
        this.jdbcAlarmForwarderName = jdbcAlarmForwarderName;
    }
    
    /**
     * Callers get the live static list shared by every instance, not a copy. Only its creation is
     * synchronized here.
     */
    public static synchronized List<AlarmBaseInterface> getWrittenAlarms() {
        if (writtenAlarms == null) {
            writtenAlarms = new LinkedList<AlarmBaseInterface>();
        }
        return writtenAlarms;
    }
    
    /**
     * In test mode the alarm is recorded first and then still forwarded, so an entry stays in the
     * list even when forwarding throws.
     */
    private void write(Scenario scenario, AlarmBaseInterface alarm) throws AlarmForwarderException {
        if (isTestMode()) {
            getWrittenAlarms().add(alarm);
            if (LOG.isTraceEnabled()) {
                LOG.trace("write:\n" + alarm.toXMLString());
            }

        }
        // Send event
        this.getJDBCAlarmForwarder(scenario).write(alarm);
    }
}

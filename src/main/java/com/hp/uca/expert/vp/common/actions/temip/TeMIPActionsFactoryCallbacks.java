/*
 * Static callbacks run after alarm actions complete, in two families. The non-test callbacks read
 * an Action's status and raw response text and may call acknowledgeActionFailure on it, in every
 * case after searching that text for the non-existent-entity message; they enqueue nothing. Apart
 * from the no-argument dissociate stub, the ForTest callbacks simulate the effect of an action
 * instead. They build an Alarm, AlarmStateChange, AlarmAttributeValueChange or AlarmDeletion from
 * a reference alarm, record attribute changes with old and new values, and enqueue the result on
 * the Bootstrap dispatcher. The only mutable shared state is the static counter that numbers
 * simulated alarm identifiers.
 */
package com.hp.uca.expert.vp.common.actions.temip;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.common.xml.XmlUtils;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAssoInfo;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmDeletion;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.alarm.AlarmUpdater;
import com.hp.uca.expert.alarm.UnknowEventFieldException;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.event.DefaultEvent;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.AttributeChange;
import com.hp.uca.expert.x733alarm.AttributeChanges;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for the TeMIP Actions callbacks.
 */
public class TeMIPActionsFactoryCallbacks {

    /**
     * Substring searched for in a failed clear's raw response; when present, clearAlarmCallback
     * treats the alarm as already cleared and acknowledges the failure.
     */
    private static final String SOURCE_OF_THE_ERROR_CLEAR_ALARM = "This Alarm Object is already in requested state";
    private static final String ALARM_WAS_ALREADY_CLEARED_FORCING_ACTION_STATUS_TO_COMPLETED = "Alarm was already " +
            "cleared, forcing Action Status to Completed";
    /**
     * Substring searched for in raw response text by every non-test callback; its presence is
     * logged as the alarm having been deleted.
     */
    private static final String ENTITY_NON_EXISTENT = "Entity NonExistent";
    private static final String ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED = "Alarm was deleted, forcing " +
            "Action Status to Completed";
    /**
     * Starting value of dummyIdentifier: the first simulated alarm gets 123456, the next 123457,
     * and so on.
     */
    private static final int DUMMY_ALARM_IDENTIFIER = 123456;
    /**
     * Attribute and custom-field names written by the ForTest callbacks; the Command entry keys
     * matched against them use other spellings, such as Grouping_Keys for groupingKeys or
     * Number_Of_Total_Alarms for numberOfTotalAlarms.
     */
    private static final String GROUPING_KEYS_FIELD = "groupingKeys";
    /**
     * Package-private, unlike its neighbours, so other classes in this package can use the same
     * attribute name.
     */
    static final String PERCEIVED_SEVERITY_FIELD = "perceivedSeverity";
    private static final String NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD = "numberOfAcknowledgedAlarms";
    private static final String NUMBER_OF_CLEARED_ALARMS_FIELD = "numberOfClearedAlarms";
    private static final String NUMBER_OF_OUTSTANDING_ALARMS_FIELD = "numberOfOutstandingAlarms";
    private static final String NUMBER_OF_TOTAL_ALARMS_FIELD = "numberOfTotalAlarms";
    /**
     * Compared with the recognition attribute name; on a match the creation key's value goes to
     * setAdditionalInformation instead of a custom field.
     */
    private static final String ADDITIONAL_INFORMATION = "additionalInformation";
    private static final String PB_FIELD = "pb";
    private static final String PARENTS_FIELD = "parents";
    private static final String CHILDREN_FIELD = "children";
    /**
     * Prefix placed before each parent id when a child's parents string is built; the children
     * string uses a shorter literal prefix instead.
     */
    private static final String TEMIP_ASSOCIATION_FORMAT = "MASTER:C:TeMIP:";
    
    private static final Logger LOG = LoggerFactory.getLogger(TeMIPActionsFactoryCallbacks.class);

    /**
     * Shared by both createAlarmCallbackForTest overloads. getAndIncrement gives each call a
     * distinct number even when calls run concurrently, and nothing here resets it, so numbers
     * keep growing for the life of the class.
     */
    private static AtomicInteger dummyIdentifier = new AtomicInteger(DUMMY_ALARM_IDENTIFIER);
    /**
     * Operation context name used by the DefaultEvent overload when ocName is null or empty.
     */
    private static final String DUMMY_OCNAME = "uca_svcalarm";
    
    /**
     * Default constructor.
     */
    protected TeMIPActionsFactoryCallbacks() {
        // Empty body; all fields and methods are static, and protected access keeps instantiation
        // to this package and subclasses.
        ;
    }

    /**
     * Create alarm test callback.
     *
     * @param scenario          the scenario
     * @param problem           the problem
     * @param action            the action
     * @param referenceAlarm    the reference alarm
     * @param ocName            the operation context name
     * @param supportedActions  the supported actions
     * @throws Exception        in case of error
     */
    public static void createAlarmCallbackForTest(final Scenario scenario, final CommonActionInterface problem, final Action action,
                                                  final Alarm referenceAlarm, final String ocName, final SupportedActions supportedActions) throws Exception {
        // Builds a simulated problem alarm from referenceAlarm's values overlaid with the action's
        // command entries, gives it a fresh identifier and enqueues it on the dispatcher; scenario
        // and problem are not read. An exception from enum lookup or number parsing propagates to
        // the caller before anything is enqueued.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "createAlarmCallbackForTest()");

        // The setters below act on this new Alarm, not on referenceAlarm.
        final Alarm problemAlarmToInject = new Alarm(referenceAlarm);

        // Both flags are passed as true; the structured originating managed entity is then set to
        // null, so a Managed_Object entry, if any, supplies the entity as a plain value.
        problemAlarmToInject.resetAllInternalFields(true, true);
        problemAlarmToInject.setOriginatingManagedEntityStructure(null);

        final List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
        // Entries apply in list order, so a later entry for the same key overwrites an earlier
        // one; directiveName and entityName entries are skipped and never reach the alarm.
        for (final ActionRequest.Command.Entry entry : entries) {
            if (!"directiveName".equals(entry.getKey()) &&
                !"entityName".equals(entry.getKey())) {
                // Fixed keys are tested before the configured creation key, so a configured key
                // equal to one of them, such as Alarm_Type, would be handled as that fixed key.
                // AlarmType.valueOf throws IllegalArgumentException for a name matching no
                // constant.
                if (entry.getKey().equals("Alarm_Type")) {
                    problemAlarmToInject.setAlarmType(AlarmType.valueOf(entry.getValue()));
                } else if (entry.getKey().equals("Managed_Object")) {
                    problemAlarmToInject.setOriginatingManagedEntity(entry.getValue());
                } else if (entry.getKey().equals("Event_Time")) {
                    // Event_Time must be a decimal millisecond count; a non-numeric value throws
                    // NumberFormatException.
                    problemAlarmToInject.setTimeInMilliseconds(Long.parseLong(entry.getValue()));
                } else if (entry.getKey().equals("Perceived_Severity")) {
                    // PerceivedSeverity.valueOf needs the exact constant name; any other text
                    // throws IllegalArgumentException.
                    problemAlarmToInject.setPerceivedSeverity(PerceivedSeverity.valueOf(entry.getValue()));
                } else if (entry.getKey().equals("Probable_Cause")) {
                    problemAlarmToInject.setProbableCause(entry.getValue());
                } else if (entry.getKey().equals(supportedActions.getAttributeUsedForKeyPbAlarmCreation())) {
                    if (supportedActions.getAttributeUsedForKeyDuringRecognition().equals(ADDITIONAL_INFORMATION)) {
                        problemAlarmToInject.setAdditionalInformation(entry.getValue());
                    } else {
                        problemAlarmToInject.setCustomFieldValue(supportedActions.getAttributeUsedForKeyDuringRecognition(),
                                entry.getValue());
                    }
                } else if (entry.getKey().equals("Additional_Text")) {
                    problemAlarmToInject.setAdditionalText(entry.getValue());
                } else {
                    // Any other key is translated by the attributes mapper to an internal name and
                    // stored as a custom field; an entry Foo=bar mapped to foo sets custom field
                    // foo to bar.
                    final String cFieldKey = supportedActions.getAttributesMapper().getInternalAttribute(entry.getKey());
                    problemAlarmToInject.setCustomFieldValue(cFieldKey, entry.getValue());
                }
            }
        }

        String newIdentifer;
        // With an operation context name, the identifier comes from the entity name format chosen
        // for referenceAlarm, filled with ocName and the next counter value. Without one, the last
        // space-separated token of the reference identifier is replaced by the counter: "oc obj
        // 42" becomes "oc obj 123456" on the first call.
        if(ocName != null && !ocName.isEmpty()) {
            newIdentifer = String.format(TeMIPActionsFactory.getEntityNameFormat(referenceAlarm), ocName, dummyIdentifier.getAndIncrement());
        } else {
            // lastIndexOf returns -1 when there is no space, so substring(0, 0) gives an empty
            // prefix and the identifier becomes the bare counter value, such as "123457".
            final int lastSpace = referenceAlarm.getIdentifier().lastIndexOf(" ");
            newIdentifer = referenceAlarm.getIdentifier().substring(0, lastSpace+1);
            newIdentifer += dummyIdentifier.getAndIncrement();
        }
        problemAlarmToInject.setIdentifier(newIdentifer);

        // Nothing is returned; the simulated alarm is only handed to the dispatcher's queue.
        Bootstrap.getInstance().getDispatcher().enqueueEvent(problemAlarmToInject);

        // Formatting the whole alarm is done only when trace is enabled, so the cost of
        // toFormattedString is skipped otherwise.
        if (LOG.isTraceEnabled()) {
            LOG.trace("Alarm created\n" + problemAlarmToInject.toFormattedString());
            LogHelper.exit(LOG, "createAlarmCallbackForTest()");
        }
    }
    
    /**
     * Create alarm test callback.
     *
     * @param scenario          the scenario
     * @param problem           the problem
     * @param action            the action
     * @param referenceEvent    the reference event
     * @param ocName            the operation context name
     * @param supportedActions  the supported actions
     * @throws Exception        in case of error
     */
    public static void createAlarmCallbackForTest(final Scenario scenario, final CommonActionInterface problem, final Action action,
                                                  final DefaultEvent referenceEvent, final String ocName, final SupportedActions supportedActions) throws Exception {
        // Uses the same entry mapping as the Alarm overload, but starts from an empty Alarm;
        // referenceEvent is not read, so only the source identifier, the current time and the
        // command entries decide the alarm's content.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "createAlarmCallbackForTest()");

        final Alarm problemAlarmToInject = new Alarm();
        // The source identifier is the supported actions' name; the association simulation later
        // compares source identifiers between parent and child.
        problemAlarmToInject.setSourceIdentifier(supportedActions.getName());
        problemAlarmToInject.setOriginatingManagedEntityStructure(null);
        // Default event time is now; an Event_Time entry below replaces it.
        problemAlarmToInject.setTimeInMilliseconds(System.currentTimeMillis());

        final List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
        // Branch order and failure behaviour match the Alarm overload: an unknown enum name or
        // non-numeric Event_Time throws before anything is enqueued.
        for (final ActionRequest.Command.Entry entry : entries) {
            if (!"directiveName".equals(entry.getKey()) &&
                !"entityName".equals(entry.getKey())) {
                if (entry.getKey().equals("Alarm_Type")) {
                    problemAlarmToInject.setAlarmType(AlarmType.valueOf(entry.getValue()));
                } else if (entry.getKey().equals("Managed_Object")) {
                    problemAlarmToInject.setOriginatingManagedEntity(entry.getValue());
                } else if (entry.getKey().equals("Event_Time")) {
                    problemAlarmToInject.setTimeInMilliseconds(Long.parseLong(entry.getValue()));
                } else if (entry.getKey().equals("Perceived_Severity")) {
                    problemAlarmToInject.setPerceivedSeverity(PerceivedSeverity.valueOf(entry.getValue()));
                } else if (entry.getKey().equals("Probable_Cause")) {
                    problemAlarmToInject.setProbableCause(entry.getValue());
                } else if (entry.getKey().equals(supportedActions.getAttributeUsedForKeyPbAlarmCreation())) {
                    if (supportedActions.getAttributeUsedForKeyDuringRecognition().equals(ADDITIONAL_INFORMATION)) {
                        problemAlarmToInject.setAdditionalInformation(entry.getValue());
                    } else {
                        problemAlarmToInject.setCustomFieldValue(supportedActions.getAttributeUsedForKeyDuringRecognition(),
                                entry.getValue());
                    }
                } else if (entry.getKey().equals("Additional_Text")) {
                    problemAlarmToInject.setAdditionalText(entry.getValue());
                } else {
                    final String cFieldKey = supportedActions.getAttributesMapper().getInternalAttribute(entry.getKey());
                    problemAlarmToInject.setCustomFieldValue(cFieldKey, entry.getValue());
                }
            }
        }
        
        // Unlike the Alarm overload, a null or empty ocName falls back to DUMMY_OCNAME instead of
        // reusing a reference identifier, since there is no reference alarm here to take a prefix
        // from.
        final String newIdentifer = String.format(TeMIPActionsFactory.AO_ENTITY_FORMAT,
                (ocName != null && !ocName.isEmpty() ? ocName : DUMMY_OCNAME), dummyIdentifier.getAndIncrement());
        problemAlarmToInject.setIdentifier(newIdentifer);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(problemAlarmToInject);

        if (LOG.isTraceEnabled()) {
            LOG.trace("Alarm created\n" + problemAlarmToInject.toFormattedString());
            LogHelper.exit(LOG, "createAlarmCallbackForTest()");
        }
    }

    /**
     * Terminate alarm test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void terminateAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Simulates a successful terminate: a state change holding referenceAlarm's fields plus an
        // operatorState change to TERMINATED is enqueued; scenario is not read.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "terminateAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        // A fresh AttributeChanges container replaces whatever replaceAllFields may have set, so
        // the event lists only the changes added below.
        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange;
        attributeChange = new AttributeChange();
        attributeChange.setName("operatorState");
        attributeChange.setNewValue(OperatorState.TERMINATED.toString());
        // The old value is read from referenceAlarm; a null operator state would make toString
        // throw NullPointerException.
        attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
        attributeChanges.add(attributeChange);

        final ActionRequest.Command cmd = action.getCommand();
        // Each UserId entry adds a terminationUserIdentifier change, so two UserId entries give
        // two changes; other keys are ignored. A null key would make the string switch throw
        // NullPointerException.
        for (final ActionRequest.Command.Entry e : cmd.getEntry()) {
            switch(e.getKey()){
            case "UserId": 
                final AttributeChange userChange = new AttributeChange();
                userChange.setName("terminationUserIdentifier");
                userChange.setNewValue(e.getValue());
                userChange.setOldValue(referenceAlarm.getCustomFieldValue("terminationUserIdentifier"));
                attributeChanges.add(userChange);
                break;
            }
        }

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "terminateAlarmCallbackForTest()");
    }

    /**
     * Clear alarm test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void clearAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Same shape as the terminate simulation, but the single change moves networkState to
        // CLEARED and the command entries are not read.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "clearAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange;
        attributeChange = new AttributeChange();
        attributeChange.setName("networkState");
        attributeChange.setNewValue(NetworkState.CLEARED.toString());
        attributeChange.setOldValue(referenceAlarm.getNetworkState().toString());
        attributeChanges.add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "clearAlarmCallbackForTest()");
    }

    /**
     * Clear alarm callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void clearAlarmCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Only a Failed action is examined. Its raw XML response is turned into text only when
        // both response items and raw text are present; if the text says the alarm is already in
        // the requested state or that the entity is non-existent, the failure is acknowledged. Any
        // other failure text, or a missing response, leaves the action failed.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "clearAlarmCallback()");

        switch (action.getActionStatus()) {
            case Failed:
                String rawText = null;
                if (action.getListActionResponseItem() != null && action.getRawText() != null) {
                    rawText = XmlUtils.xmlToString(action.getRawText());
                }
                if (rawText != null) {
                    // The already-in-requested-state test runs first, and each match breaks out of
                    // the switch, so acknowledgeActionFailure is called at most once.
                    if (rawText.contains(SOURCE_OF_THE_ERROR_CLEAR_ALARM)) {
                        if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_ALREADY_CLEARED_FORCING_ACTION_STATUS_TO_COMPLETED);
                        action.acknowledgeActionFailure();
                        break;
                    }
                    if (rawText.contains(ENTITY_NON_EXISTENT)) {
                        if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                        action.acknowledgeActionFailure();
                        break;
                    }
                }
                break;
            default:
                break;
        }

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "clearAlarmCallback()");
    }

    /**
     * Handle alarm test callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param referenceAlarm           the reference alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void handleAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm,
                                                  final String troubleTicketIdentifer) {
        // Simulates a successful handle: problemState becomes HANDLED and problemInformation
        // becomes UTTL_CLASS_DEFAULT, a space, then troubleTicketIdentifer; an identifier T1 gives
        // that constant followed by " T1", and a null identifier gives the text "null" after the
        // space.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "handleAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange = null;

        // add problemState attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemState");
        attributeChange.setNewValue(ProblemState.HANDLED.toString());
        attributeChange.setOldValue(referenceAlarm.getProblemState().toString());
        attributeChanges.add(attributeChange);
        
        // add problemInformation attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemInformation");
        // The old problemInformation is taken from referenceAlarm as is and may be null.
        attributeChange.setNewValue(TeMIPActionsFactory.UTTL_CLASS_DEFAULT + " " + troubleTicketIdentifer);
        attributeChange.setOldValue(referenceAlarm.getProblemInformation());
        attributeChanges.add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "handleAlarmCallbackForTest()");
    }

    /**
     * Handle alarm callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param alarm                    the alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void handleAlarmCallback(final Scenario scenario, final Action action, final Alarm alarm,
            final String troubleTicketIdentifer) {
        // A Failed action with response items and non-null raw text has its failure acknowledged
        // whatever that text says; the ENTITY_NON_EXISTENT match only adds a debug line. A Failed
        // action lacking either stays failed, and other statuses are only traced.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "handleAlarmCallback()");

        switch (action.getActionStatus()) {
        case Failed:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("handleAlarmCallback(): Handling of alarm %s with trouble ticket %s FAILED: %s",
                    alarm.getIdentifier(), troubleTicketIdentifer, action.toFormattedString()));

            // getRawTextAsString is used here, where clearAlarmCallback converts getRawText
            // through XmlUtils; both feed the same substring test.
            final String rawText = action.getRawTextAsString(); 
            
            if (action.getListActionResponseItem() != null && rawText != null) {
                if (rawText.contains(ENTITY_NON_EXISTENT)) {
                    if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                }
                action.acknowledgeActionFailure();
            }
            break;
            
        default:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("handleAlarmCallback(): Handling of alarm %s with trouble ticket %s successful",
                    alarm.getIdentifier(), troubleTicketIdentifer));
            break;
        }
        
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "handleAlarmCallback()");
    }
    
    /**
     * Release alarm test callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param referenceAlarm           the reference alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void releaseAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm,
                                                   final String troubleTicketIdentifer) {
        // Reverses the handle simulation: problemState returns to NOT_HANDLED and
        // problemInformation is emptied; troubleTicketIdentifer is not used.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "releaseAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange = null;

        // add problemState attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemState");
        attributeChange.setNewValue(ProblemState.NOT_HANDLED.toString());
        attributeChange.setOldValue(referenceAlarm.getProblemState().toString());
        attributeChanges.add(attributeChange);
        
        // add problemInformation attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemInformation");
        // An empty string, not null, is recorded as the new problemInformation.
        attributeChange.setNewValue("");
        attributeChange.setOldValue(referenceAlarm.getProblemInformation());
        attributeChanges.add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "releaseAlarmCallbackForTest()");

    }

    /**
     * Release alarm callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param alarm                    the alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void releaseAlarmCallback(final Scenario scenario, final Action action, final Alarm alarm,
            final String troubleTicketIdentifer) {
        // Follows the same failure rule as handleAlarmCallback: with response items and raw text
        // present, a Failed action is acknowledged whether or not the text matches, and the match
        // only decides the debug line.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "releaseAlarmCallback()");

        switch (action.getActionStatus()) {
        case Failed:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("releaseAlarmCallback(): Releasing of alarm %s with trouble ticket %s FAILED: %s",
                    alarm.getIdentifier(), troubleTicketIdentifer, action.toFormattedString()));

            final String rawText = action.getRawTextAsString(); 
            
            if (action.getListActionResponseItem() != null && rawText != null) {
                if (rawText.contains(ENTITY_NON_EXISTENT)) {
                    if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                }
                action.acknowledgeActionFailure();
            }
            break;
            
        default:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("releaseAlarmCallback(): Releasing of alarm %s with trouble ticket %s successful",
                    alarm.getIdentifier(), troubleTicketIdentifer));
            break;
        }
        
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "releaseAlarmCallback()");
    }

    /**
     * Close alarm test callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param referenceAlarm           the reference alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void closeAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm,
                                                 final String troubleTicketIdentifer) {
        // Like the handle simulation but with problemState CLOSED; problemInformation gets the
        // same UTTL_CLASS_DEFAULT prefix, a space and troubleTicketIdentifer.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "closeAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange = null;

        // add problemState attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemState");
        attributeChange.setNewValue(ProblemState.CLOSED.toString());
        attributeChange.setOldValue(referenceAlarm.getProblemState().toString());
        attributeChanges.add(attributeChange);

        // add problemInformation attribute change
        attributeChange = new AttributeChange();
        attributeChange.setName("problemInformation");
        attributeChange.setNewValue(TeMIPActionsFactory.UTTL_CLASS_DEFAULT + " " +
                troubleTicketIdentifer);
        attributeChange.setOldValue(referenceAlarm.getProblemInformation());
        attributeChanges.add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "closeAlarmCallbackForTest()");
    }

    /**
     * Close alarm callback.
     *
     * @param scenario                 the scenario
     * @param action                   the action
     * @param alarm                    the alarm
     * @param troubleTicketIdentifer   the trouble ticket identifier
     */
    public static void closeAlarmCallback(final Scenario scenario, final Action action, final Alarm alarm,
            final String troubleTicketIdentifer) {
        // Same failure rule as handleAlarmCallback and releaseAlarmCallback; only the trace
        // wording differs.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "closeAlarmCallback()");

        switch (action.getActionStatus()) {
        case Failed:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("closeAlarmCallback(): Closing of alarm %s with trouble ticket %s FAILED: %s",
                    alarm.getIdentifier(), troubleTicketIdentifer, action.toFormattedString()));

            final String rawText = action.getRawTextAsString(); 

            if (action.getListActionResponseItem() != null && rawText != null) {
                if (rawText.contains(ENTITY_NON_EXISTENT)) {
                    if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                }
                action.acknowledgeActionFailure();
            }
            break;
            
        default:
            if (LOG.isTraceEnabled()) LOG.trace(String.format("closeAlarmCallback(): Closing of alarm %s with trouble ticket %s successful",
                    alarm.getIdentifier(), troubleTicketIdentifer));
            break;
        }
        
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "closeAlarmCallback()");
    }

    /**
     * Delete alarm test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void deleteAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Simulates deletion by filling an AlarmDeletion from referenceAlarm and flagging it as
        // about to be retracted; no attribute changes are attached.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "deleteAlarmCallbackForTest()");

        final AlarmDeletion alarmDeletion = new AlarmDeletion();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmDeletion);
        alarmDeletion.setAboutToBeRetracted(true);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmDeletion);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "deleteAlarmCallbackForTest()");
    }

    /**
     * Delete alarm callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void deleteAlarmCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Same failure rule as handleAlarmCallback, without tracing; any status other than Failed
        // does nothing.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "deleteAlarmCallback()");

        switch (action.getActionStatus()) {
            case Failed:
                final String rawText = action.getRawTextAsString();
                if (action.getListActionResponseItem() != null && rawText != null) {
                    if (rawText.contains(ENTITY_NON_EXISTENT)) {
                        if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                    }
                    action.acknowledgeActionFailure();
                }
                break;
            default:
                break;
        }

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "deleteAlarmCallback()");
    }

    /**
     * Acknowledge alarm callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */

    public static void acknowledgeAlarmCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Unlike the switch-based callbacks, the action status is not checked: any action whose
        // converted raw text contains ENTITY_NON_EXISTENT has its failure acknowledged, and every
        // other outcome is left as it is.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "acknowledgeAlarmCallback()");

        String rawText = null;
        if (action.getListActionResponseItem() != null && action.getRawText() != null) {
            rawText = XmlUtils.xmlToString(action.getRawText());
        }
        if (rawText != null && rawText.contains(ENTITY_NON_EXISTENT)) {
            if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
            action.acknowledgeActionFailure();
        }

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "acknowledgeAlarmCallback()");
    }

    /**
     * Acknowledge alarm test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void acknowledgeAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Like the terminate simulation, but operatorState moves to ACKNOWLEDGED and each UserId
        // entry adds an acknowledgementUserIdentifier change with the old value from that custom
        // field.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "acknowledgeAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange;
        attributeChange = new AttributeChange();
        attributeChange.setName("operatorState");
        attributeChange.setNewValue(OperatorState.ACKNOWLEDGED.toString());
        attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
        attributeChanges.add(attributeChange);

        final ActionRequest.Command cmd = action.getCommand();
        for (final ActionRequest.Command.Entry e : cmd.getEntry()) {
            switch(e.getKey()){
            case "UserId": 
                final AttributeChange userChange = new AttributeChange();
                userChange.setName("acknowledgementUserIdentifier");
                userChange.setNewValue(e.getValue());
                userChange.setOldValue(referenceAlarm.getCustomFieldValue("acknowledgementUserIdentifier"));
                attributeChanges.add(userChange);
                break;
            }
        }

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "acknowledgeAlarmCallbackForTest()");
    }

    /**
     * Unacknowledge alarm callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void unacknowledgeAlarmCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // Same rule as acknowledgeAlarmCallback: status is not checked and only the
        // ENTITY_NON_EXISTENT text leads to acknowledgeActionFailure.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "unacknowledgeAlarmCallback()");

        String rawText = null;
        if (action.getListActionResponseItem() != null && action.getRawText() != null) {
            rawText = XmlUtils.xmlToString(action.getRawText());
        }
        if (rawText != null && rawText.contains(ENTITY_NON_EXISTENT)) {
            if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
            action.acknowledgeActionFailure();
        }

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "unacknowledgeAlarmCallback()");
    }

    /**
     * Unacknowledge alarm test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void unacknowledgeAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // operatorState moves to NOT_ACKNOWLEDGED; unlike the acknowledge simulation, no UserId
        // entry is read, so no user identifier change is recorded.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "unacknowledgeAlarmCallbackForTest()");

        final AlarmStateChange alarmStateChange = new AlarmStateChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, alarmStateChange);

        alarmStateChange.setAttributeChanges(new AttributeChanges());
        final List<AttributeChange> attributeChanges = alarmStateChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange;
        attributeChange = new AttributeChange();
        attributeChange.setName("operatorState");
        attributeChange.setNewValue(OperatorState.NOT_ACKNOWLEDGED.toString());
        attributeChange.setOldValue(referenceAlarm.getOperatorState().toString());
        attributeChanges.add(attributeChange);

        Bootstrap.getInstance().getDispatcher().enqueueEvent(alarmStateChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "unacknowledgeAlarmCallbackForTest()");
    }

    /**
     * Associate alarm for history navigation callback.
     *
     * @param scenario                 the scenario
     * @param problemOrPropagation     the problem or propagation
     * @param action                   the action
     * @param referenceAlarm           the reference alarm
     * @param children                 the children alarm collection
     */
    public static void associateAlarmsForHistoryNavigationCallback(final Scenario scenario, final CommonActionInterface problemOrPropagation,
                                                                   final Action action, final Alarm referenceAlarm,
                                                                   final Collection<Alarm> children) {
        // Same rule as acknowledgeAlarmCallback; problemOrPropagation, referenceAlarm and children
        // are not read.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "associateAlarmsForHistoryNavigationCallback()");
        
        String rawText = null;
        if (action.getListActionResponseItem() != null && action.getRawText() != null) {
            rawText = XmlUtils.xmlToString(action.getRawText());
        }
        if (rawText != null && rawText.contains(ENTITY_NON_EXISTENT)) {
            if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
            action.acknowledgeActionFailure();
        }
        
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "associateAlarmsForHistoryNavigationCallback()");
    }

    /**
     * Associate alarm for history navigation test callback.
     *
     * @param scenario                 the scenario
     * @param problemOrPropagation     the problem or propagation
     * @param action                   the action
     * @param referenceAlarm           the reference alarm
     * @param children                 the children alarm collection
     */
    public static void associateAlarmsForHistoryNavigationCallbackForTest(final Scenario scenario, final CommonActionInterface problemOrPropagation,
                                                                          final Action action, final Alarm referenceAlarm, 
                                                                          final Collection<Alarm> children) {
        // Simulates linking referenceAlarm to its children in both directions: one change event
        // rewrites the parent's children string, then one event per eligible child rewrites that
        // child's parents string. A child is eligible only when its non-null source identifier
        // equals referenceAlarm's; others are skipped in both loops.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "associateAlarmsForHistoryNavigationCallbackForTest()");

        AlarmAttributeValueChange attributeValueChange = new AlarmAttributeValueChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, attributeValueChange);
        // The change list is read from the event as populated, without installing a fresh
        // AttributeChanges container as the state-change simulations do.
        List<AttributeChange> attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();

        AttributeChange attributeChange = new AttributeChange();
        // The change is added now and filled in after the children string is built; the list holds
        // this same object, so the later setters appear in the event.
        attributeChanges.add(attributeChange);
        
        // A set merges existing and new child ids, so an id already listed is not repeated;
        // HashSet has no fixed order, so the order of ids in the string is unspecified.
        Set<String> newChildren = new HashSet<String>();
        final List<AlarmAssoInfo> childrenInfo = referenceAlarm.getChildrenInfo();

        // Null entries in the existing children info are skipped.
        if ((childrenInfo != null) && !childrenInfo.isEmpty()) {
            for(AlarmAssoInfo assoInfo : childrenInfo) {
                if (assoInfo != null) {
                    newChildren.add(assoInfo.getAlarmId());
                }
            }
        }
        
        // add all children from TeMIP
        for (Alarm child: children) {
            // update only children from TeMIP
            if (child.getSourceIdentifier() != null && child.getSourceIdentifier().equals(referenceAlarm.getSourceIdentifier())) {
                // The id of each eligible child comes from computeAlarmId, the same routine used
                // for the parent id below.
                newChildren.add(TeMIPActionsFactory.computeAlarmId(child));
            }
        }
        
        // Each id gets the literal prefix and a trailing space: ids a and b give the prefix and a,
        // a space, the prefix and b, and a final space, in either order; an empty set gives an
        // empty string.
        String newChildrenStr = "";
        for (String childStr : newChildren) {
            newChildrenStr += "C:TeMIP:" + childStr + " ";
        }
        
        attributeChange.setName(CHILDREN_FIELD);
        attributeChange.setNewValue(newChildrenStr);
        attributeChange.setOldValue(referenceAlarm.getChildren());
        
        // referenceAlarm is set directly as well as through the event, so its children field
        // already holds the new string when the event is enqueued.
        referenceAlarm.setChildren(newChildrenStr);
        Bootstrap.getInstance().getDispatcher().enqueueEvent(attributeValueChange);

        for (Alarm child: children) {
            // update only children from TeMIP
            if (child.getSourceIdentifier() != null && child.getSourceIdentifier().equals(referenceAlarm.getSourceIdentifier())) {
                // This child's parent ids and the id of referenceAlarm are merged in a set, so the
                // parents string never repeats an id.
                Set<String> newParents = new HashSet<String>();
                List<AlarmAssoInfo> parentsInfo = child.getParentsInfo();
                AlarmAssoInfo newParentInfo = new AlarmAssoInfo(TeMIPActionsFactory.computeAlarmId(referenceAlarm));

                if ((parentsInfo != null) && !parentsInfo.isEmpty()) {
                    for(AlarmAssoInfo assoInfo : parentsInfo) {
                        if (assoInfo != null) {
                            newParents.add(assoInfo.getAlarmId());
                        }
                    }
                } else {
                    // With no existing parents info, a new list is started so the new parent can
                    // still be added.
                    parentsInfo = new ArrayList<AlarmAssoInfo>();
                }
                parentsInfo.add(newParentInfo);
                newParents.add(newParentInfo.getAlarmId());
                
                String newParentStr = "";
                if (!newParents.isEmpty()) {
                    for(String parentStr : newParents) {
                        // Each parent id gets the association prefix and a trailing space; with
                        // only the reference parent, the string is the prefix, that id and one
                        // space.
                        newParentStr += TEMIP_ASSOCIATION_FORMAT + parentStr + " ";
                    }
                }

                // A separate change event per child, built from that child's own fields.
                attributeValueChange = new AlarmAttributeValueChange();
                AlarmUpdater.replaceAllFields(child, attributeValueChange);
                attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();
                
                attributeChange = new AttributeChange();
                attributeChanges.add(attributeChange);

                attributeChange.setName(PARENTS_FIELD);
                attributeChange.setNewValue(newParentStr);
                attributeChange.setOldValue(child.getParents());
                
                // The child is updated from the info list rather than from the string, before its
                // event is enqueued.
                child.setParentsAsParentsInfo(parentsInfo);
                Bootstrap.getInstance().getDispatcher().enqueueEvent(attributeValueChange);
            }
        }
        
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "associateAlarmsForHistoryNavigationCallbackForTest()");
    }
    
    /**
     * Dissociate alarms for history navigation test callback.
     */
    public static void dissociateAlarmsForHistoryNavigationCallbackForTest() {
        // Takes no arguments and enqueues nothing; it only traces entry and exit.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "dissociateAlarmsForHistoryNavigationCallbackForTest()");

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "dissociateAlarmsForHistoryNavigationCallbackForTest()");
    }

    /**
     * Set history navigation callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void setHistoryNavigationCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        // The trace text concatenates action, so a null action appears as "null" there; the null
        // check below then skips everything else. Only a Failed action whose converted raw text
        // contains ENTITY_NON_EXISTENT is acknowledged.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "setHistoryNavigationCallback(" + action + ")");

        if (action != null) {
            switch (action.getActionStatus()) {
            case Failed:
                String rawText = null;
                if (action.getListActionResponseItem() != null && action.getRawText() != null) {
                    rawText = XmlUtils.xmlToString(action.getRawText());
                }
                if (rawText != null && rawText.contains(ENTITY_NON_EXISTENT)) {
                    if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                    action.acknowledgeActionFailure();
                }
                break;
            default:
                break;
            }
        }
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "setHistoryNavigationCallback()");
    }

    /**
     * Set history navigation test callback.
     *
     * @param scenario        the scenario
     * @param action          the action
     * @param referenceAlarm  the reference alarm
     */
    public static void setHistoryNavigationCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm) {
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "setHistoryNavigationCallbackForTest()");

        // Builds one attribute-value change for referenceAlarm from the recognized keys: Pb,
        // Perceived_Severity, four alarm counters and Grouping_Keys. Any other key creates an
        // AttributeChange that is never added, so it leaves nothing in the event.
        AlarmAttributeValueChange attributeValueChange = new AlarmAttributeValueChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, attributeValueChange);
        List<AttributeChange> attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();

        final List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
        for(ActionRequest.Command.Entry entry : entries) {
            AttributeChange attributeChange = new AttributeChange();
            if (entry.getKey().equals("Pb")) {
                // A missing pb custom field is first set to empty on referenceAlarm itself, so the
                // recorded old value and the alarm agree; referenceAlarm is thus changed before
                // the event is dispatched.
                if (referenceAlarm.getCustomFieldValue(PB_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(PB_FIELD, "");
                    attributeChange.setOldValue("");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(PB_FIELD));
                }
                attributeChange.setName(PB_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Perceived_Severity")) {
                attributeChange.setName(PERCEIVED_SEVERITY_FIELD);
                attributeChange.setNewValue(entry.getValue());
                // The old severity is read from the event filled by replaceAllFields, and the new
                // value is the entry text as given, not checked against PerceivedSeverity.
                attributeChange.setOldValue(attributeValueChange.getPerceivedSeverity().toString());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Number_Of_Acknowledged_Alarms")) {
                // Counter fields default to "0" on referenceAlarm when absent, so the old value is
                // "0" rather than null; the new value is stored as text with no numeric check.
                if (referenceAlarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD, "0");
                    attributeChange.setOldValue("0");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD));
                }
                attributeChange.setName(NUMBER_OF_ACKNOWLEDGED_ALARMS_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Number_Of_Cleared_Alarms")) {
                if (referenceAlarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD, "0");
                    attributeChange.setOldValue("0");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_CLEARED_ALARMS_FIELD));
                }
                attributeChange.setName(NUMBER_OF_CLEARED_ALARMS_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Number_Of_Outstanding_Alarms")) {
                if (referenceAlarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD, "0");
                    attributeChange.setOldValue("0");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_OUTSTANDING_ALARMS_FIELD));
                }
                attributeChange.setName(NUMBER_OF_OUTSTANDING_ALARMS_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Number_Of_Total_Alarms")) {
                if (referenceAlarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD, "0");
                    attributeChange.setOldValue("0");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(NUMBER_OF_TOTAL_ALARMS_FIELD));
                }
                attributeChange.setName(NUMBER_OF_TOTAL_ALARMS_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            } else if (entry.getKey().equals("Grouping_Keys")) {
                // Grouping keys default to an empty string, like pb.
                if (referenceAlarm.getCustomFieldValue(GROUPING_KEYS_FIELD) == null) {
                    referenceAlarm.setCustomFieldValue(GROUPING_KEYS_FIELD, "");
                    attributeChange.setOldValue("");
                } else {
                    attributeChange.setOldValue(referenceAlarm.getCustomFieldValue(GROUPING_KEYS_FIELD));
                }
                attributeChange.setName(GROUPING_KEYS_FIELD);
                attributeChange.setNewValue(entry.getValue());
                attributeChanges.add(attributeChange);
            }
        }

        // Enqueued even when no entry matched a recognized key.
        Bootstrap.getInstance().getDispatcher().enqueueEvent(attributeValueChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "setHistoryNavigationCallbackForTest()");
    }

    /**
     * Update alarm callback.
     *
     * @param scenario          the scenario
     * @param action            the action
     * @param referenceAlarm    the reference alarm
     * @param supportedActions  the supported actions
     */
    public static void updateAlarmCallback(final Scenario scenario, final Action action, final Alarm referenceAlarm,
            final SupportedActions supportedActions) {
        // Same rule as setHistoryNavigationCallback: a null action is skipped, and only a Failed
        // action with ENTITY_NON_EXISTENT in its converted raw text is acknowledged;
        // supportedActions is not read.
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "updateAlarmCallback(" + action + ")");

        if (action != null) {
            switch (action.getActionStatus()) {
            case Failed:
                String rawText = null;
                if (action.getListActionResponseItem() != null && action.getRawText() != null) {
                    rawText = XmlUtils.xmlToString(action.getRawText());
                }
                if (rawText != null && rawText.contains(ENTITY_NON_EXISTENT)) {
                    if (LOG.isDebugEnabled()) LOG.debug(ALARM_WAS_DELETED_FORCING_ACTION_STATUS_TO_COMPLETED);
                    action.acknowledgeActionFailure();
                }
                break;
            default:
                break;
            }
        }
        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "updateAlarmCallback()");
    }

    /**
     * Update alarm test callback.
     *
     * @param scenario          the scenario
     * @param action            the action
     * @param referenceAlarm    the reference alarm
     * @param supportedActions  the supported actions
     */
    public static void updateAlarmCallbackForTest(final Scenario scenario, final Action action, final Alarm referenceAlarm,
                                                  final SupportedActions supportedActions) {
        if (LOG.isTraceEnabled()) LogHelper.enter(LOG, "updateAlarmCallbackForTest()");

        // Every command entry other than directiveName and entityName becomes one attribute
        // change, named by the mapper's internal name for its key; only Event_Time gets extra
        // handling.
        AlarmAttributeValueChange attributeValueChange = new AlarmAttributeValueChange();
        AlarmUpdater.replaceAllFields(referenceAlarm, attributeValueChange);
        List<AttributeChange> attributeChanges = attributeValueChange.getAttributeChanges().getAttributeChange();


        final List<ActionRequest.Command.Entry> entries = action.getCommand().getEntry();
        for (final ActionRequest.Command.Entry entry : entries) {
            if (!"directiveName".equals(entry.getKey()) &&
                !"entityName".equals(entry.getKey())) {
                // Event_Time is also written straight onto referenceAlarm as milliseconds, so a
                // non-numeric value throws NumberFormatException before anything is enqueued; the
                // entry still becomes a change below.
                if ("Event_Time".equals(entry.getKey())) {
                    referenceAlarm.setTimeInMilliseconds(Long.parseLong(entry.getValue()));
                }
                final AttributeChange attributeChange = new AttributeChange();
                // The mapper result is used as both the change name and the field looked up for
                // the old value.
                final String name = supportedActions.getAttributesMapper().getInternalAttribute(entry.getKey());
                attributeChange.setName(name);
                attributeChange.setNewValue(entry.getValue());
                // A name the alarm does not know as a string field leaves the old value unset
                // instead of aborting the update.
                try {
                    attributeChange.setOldValue(referenceAlarm.getStringField(name));
                } catch(UnknowEventFieldException e) {
                    ;
                }
                attributeChanges.add(attributeChange);
            }
        }

        Bootstrap.getInstance().getDispatcher().enqueueEvent(attributeValueChange);

        if (LOG.isTraceEnabled()) LogHelper.exit(LOG, "updateAlarmCallbackForTest()");
    }
}

/*
 * Lets trouble-ticket actions reach the correlation engine by one of two sets of static callbacks:
 * regular ones that only trace their arguments, and test ones that build trouble-ticket events
 * themselves and enqueue them on the Bootstrap dispatcher. A test create builds a TroubleTicket
 * from the action's command and user data under a counter-based identifier. Test associate and
 * dissociate build a relatedAlarms attribute change, and test close builds a status change to
 * Resolved. All three take the ticket's current related alarms or status from the scenario
 * session. For scenarios whose name contains "TopologyStatePropagator", create and associate also
 * stamp the ticket identifier on each affected alarm through handleAlarmCallbackForTest.
 */
package com.hp.uca.expert.vp.common.actions.uttl;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.rulesession.EventFact;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.troubleticket.ChangeOfAttribute;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketAttributeChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicketGroupInfo;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.troubleticket.TroubleTicketStatus;
import com.hp.uca.expert.troubleticket.TroubleTicketStatusChangeEvent;
import com.hp.uca.expert.troubleticket.UttlAlarm;
import com.hp.uca.expert.vp.common.actions.CommonFactory;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactoryCallbacks;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Methods used in trouble ticket callbacks.
 * <p>
 * The regular callbacks only trace their calls; the test callbacks
 * simulate the trouble ticket events.
 *
 */
public class UTTLTroubleTicketActionsFactoryCallbacks
{

    /**
     * The standard logger
     */
    private static final Logger LOG = LoggerFactory
            .getLogger(UTTLTroubleTicketActionsFactoryCallbacks.class);

    /**
     * Starting value of the counter behind fake ticket identifiers; the number is used as given
     * and has no meaning in this code.
     */
    private static final int DEFAULT_TT_IDENTIFIER = 666665;
    /**
     * Shared by every test create in the JVM: each call reads the current value and then
     * increments it, so identifiers stay unique only while the counter is not reset.
     */
    private static int dummyIdentifier = DEFAULT_TT_IDENTIFIER;


    /**
     * The constructor.
     */
    protected UTTLTroubleTicketActionsFactoryCallbacks()
    {
        // nothing to do
    }

    //***********************************************
    // CALLBACKS - to be implemented by "real" external application
    //***********************************************

    public static void createTroubleTicketCallback(Scenario scenario, CommonActionInterface problemOrPropagation, Action action, Alarm referenceAlarm, GroupBase group, Collection<Alarm> alarmsToAssociate)
    {
        // The format arguments are evaluated only inside this guard, so referenceAlarm, group and
        // problemOrPropagation are dereferenced only when trace is enabled; with trace off a null
        // there goes unnoticed.
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("createTroubleTicketCallback(action = (%s), alarm = %s"
                                               + ", alarmsToAssociate = %s, group = %s, context = %s)", action, referenceAlarm
                                               .getIdentifier(), alarmsToAssociate, group.getName(), problemOrPropagation.getContextName()));
        }

        // Nothing else happens between enter and exit: this regular callback creates no ticket and
        // sends no event.
        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "createTroubleTicketCallback()");
        }

    }

    /**
     * Like the other regular callbacks, this one has no effect besides tracing, so no association
     * reaches the session.
     */
    public static void associateTroubleTicketCallback(Scenario scenario, CommonActionInterface problemOrPropagation, Action action, Collection<Alarm> alarmsToAssociate, String troubleTicketIdentifer,
            GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("associateTroubleTicketCallback(action = (%s), trouble ticket = %s"
                                               + ", alarmsToAssociate = %s, group = %s, context = %s)", action, troubleTicketIdentifer
                                               , alarmsToAssociate, group.getName(), problemOrPropagation.getContextName()));
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "associateTroubleTicketCallback()");
        }

    }

    /**
     * Only traces the dissociation request; the related alarms held for the ticket are left
     * unchanged.
     */
    public static void dissociateTroubleTicketCallback(Scenario scenario, CommonActionInterface problemOrPropagation, Action action, Collection<Alarm> alarmsToDissociate, String troubleTicketIdentifer,
            GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("dissociateTroubleTicketCallback(action = (%s), trouble ticket = %s"
                                               + ", alarmsToDissociate = %s, group = %s, context = %s)", action, troubleTicketIdentifer
                                               , alarmsToDissociate, group.getName(), problemOrPropagation.getContextName()));
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "dissociateTroubleTicketCallback()");
        }

    }

    /**
     * Only traces the close; no status change event is produced, unlike the test variant.
     */
    public static void closeTroubleTicketCallback(Scenario scenario, CommonActionInterface problemOrPropagation, Action action, String troubleTicketIdentifer, GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("closeTroubleTicketCallback(action = (%s), trouble ticket = %s, group = %s, context = %s)", action
                                               , troubleTicketIdentifer, group.getName(), problemOrPropagation.getContextName()));
        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "closeTroubleTicketCallback()");
        }

    }

    //***********************************************
    // CALLBACKS for test purpose
    //***********************************************

    public static void createTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
                                                          Action action, Alarm referenceAlarm, GroupBase group, Collection<Alarm> alarmsToAssociate)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("createTroubleTicketCallbackForTest(action = (%s), alarm = %s"
                                               + ", alarmsToAssociate = %s, group = %s, context = %s)", action, referenceAlarm
                                               .getIdentifier(), alarmsToAssociate, group.getName(), problemOrPropagation.getContextName()));
        }

        // The identifier is generated before the ticket is built so that the same string is used
        // both for the event and for stamping the alarms below.
        String newTTIdentifer = computeNewTTIdentifierForTest(action, referenceAlarm);

        // referenceAlarm is dereferenced by the trace above only when trace is on, but
        // newTTForTest itself accepts a null reference alarm.
        TroubleTicket event = newTTForTest(newTTIdentifer, action, referenceAlarm);
        // don't forget to send this event to Drools memory!
        Bootstrap.getInstance().getDispatcher().enqueueEvent(event);

        // The scenario name test is a case-sensitive substring match, so any scenario whose name
        // contains the word takes this branch.
        if (scenario.getScenarioName().contains("TopologyStatePropagator")) {
            // Special use-case for TopologyStatePropagator scenarios: the TT is simulated here
            LOG.info("Special use-case for TT creation from TSP TTid=" + newTTIdentifer);
            // update related alarm internal representation with new TT id
            TeMIPActionsFactoryCallbacks.handleAlarmCallbackForTest(scenario, action, referenceAlarm, newTTIdentifer);
            // alarmsToAssociate is iterated only in this branch, so it must be non-null when the
            // scenario matches; the reference alarm is stamped first, then each associated alarm
            // with the same identifier.
            for (Alarm a : alarmsToAssociate) {
                TeMIPActionsFactoryCallbacks.handleAlarmCallbackForTest(scenario, action, a, newTTIdentifer);
            }

        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "createTroubleTicketCallbackForTest()", newTTIdentifer);
        }

    }

    /**
     * Builds a relatedAlarms change that only adds alarms, by passing the alarms as the
     * association list and null for dissociation.
     */
    @SuppressWarnings("unchecked")
    public static void associateTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, Collection<Alarm> alarmsToAssociate, String troubleTicketIdentifer, GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("associateTroubleTicketCallbackForTest(action = (%s), trouble ticket = %s"
                                               + ", alarmsToAssociate = %s, group = %s, context = %s)", action, troubleTicketIdentifer
                                               , alarmsToAssociate, group.getName(), problemOrPropagation.getContextName()));
        }

        // The collection is copied into a list, so alarmsToAssociate must be non-null here
        // whatever the trace level.
        TroubleTicketAttributeChangeEvent event = newTTAttributeChangeForTest(scenario, troubleTicketIdentifer, action, group
                , new ArrayList<>(alarmsToAssociate), null);
        // don't forget to send this event to Drools memory!
        Bootstrap.getInstance().getDispatcher().enqueueEvent(event);

        if (scenario.getScenarioName().contains("TopologyStatePropagator")) {
            // Special use-case for TT association from TSP: strip the domain/element prefix from the TT identifier
            String TTid = "[ " + troubleTicketIdentifer.substring(TeMIPActionsFactory.UTTL_CLASS_DEFAULT.length() + 1) + " ]";
            LOG.info("Special use-case for TT association from TSP for TTid=" + TTid);
            // update related alarm internal representation with new TT id
            for (Alarm a : alarmsToAssociate) {
                // Each associated alarm gets the stripped, bracketed identifier, not the raw
                // troubleTicketIdentifer used in the change event above.
                TeMIPActionsFactoryCallbacks.handleAlarmCallbackForTest(scenario, action, a, TTid);
            }

        }

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "associateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }

    }

    /**
     * Mirror of the associate test callback: the alarms go in as the dissociation list and
     * association is null, so the change only removes entries.
     */
    @SuppressWarnings("unchecked")
    public static void dissociateTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
            Action action, Collection<Alarm> alarmsToDissociate, String troubleTicketIdentifer, GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("dissociateTroubleTicketCallbackForTest(action = (%s), trouble ticket = %s"
                                               + ", alarmsToDissociate = %s, group = %s, context = %s)", action, troubleTicketIdentifer
                                               , alarmsToDissociate, group.getName(), problemOrPropagation.getContextName()));
        }

        // alarmsToDissociate is copied into a list and must therefore be non-null; no alarm is
        // updated here, even for the special scenario name.
        TroubleTicketAttributeChangeEvent event = newTTAttributeChangeForTest(scenario, troubleTicketIdentifer, action, group
                , null, new ArrayList<>(alarmsToDissociate));
        // don't forget to send this event to Drools memory!
        Bootstrap.getInstance().getDispatcher().enqueueEvent(event);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "dissociateTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }

    }

    public static void closeTroubleTicketCallbackForTest(Scenario scenario, CommonActionInterface problemOrPropagation,
                                                         Action action, String troubleTicketIdentifer, GroupBase group)
    {
        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, String.format("closeTroubleTicketCallbackForTest(action = (%s), trouble ticket = %s"
                                               + ", group = %s, context = %s)", action, troubleTicketIdentifer, group.getName()
                                               , problemOrPropagation.getContextName()));
        }

        // Closing is modelled as a status change whose new value is always Resolved; the old value
        // comes from the ticket found in the session.
        TroubleTicketStatusChangeEvent event = newTTStatusChangeForTest(scenario, troubleTicketIdentifer, action, group
                , TroubleTicketStatus.Resolved);
        // don't forget to send this event to Drools memory!
        Bootstrap.getInstance().getDispatcher().enqueueEvent(event);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "closeTroubleTicketCallbackForTest()", troubleTicketIdentifer);
        }

    }

    //***********************************************
    // Internal for test
    //***********************************************

    private static String computeNewTTIdentifierForTest(Action action, Alarm referenceAlarm)
    {
        String alarmId = null;

        // Takes the counter value and then increments it. The first call yields 666665, which
        // becomes "[ Case FAKE666665 ]", and the counter moves to 666666.
        alarmId = String.valueOf(dummyIdentifier++);

        String newTTIdentifer = "Case FAKE" + alarmId;

        newTTIdentifer = "[ " + newTTIdentifer + " ]";

        return newTTIdentifer;
    }

    /**
     * Covers the casts of user data values to generic sets, whose element types cannot be checked
     * at run time.
     */
    @SuppressWarnings("unchecked")
    private static TroubleTicket newTTForTest(String ttIdentifer, Action action, Alarm referenceAlarm)
    {
        TroubleTicket troubleTicket = new TroubleTicket(ttIdentifer);
        // Event time is the wall-clock time of building, not a time taken from the alarm or the
        // action.
        troubleTicket.setEventTime(System.currentTimeMillis());

        // With no reference alarm, the ticket carries only its identifier, time and action fields,
        // with no target value pack or source identifier.
        if (referenceAlarm != null) {
            troubleTicket.setTargetValuePack(referenceAlarm.getTargetValuePack());
            troubleTicket.setSourceIdentifier(referenceAlarm.getSourceIdentifier());
        }

        // A null action leaves every descriptive field unset; action.getCommand() and
        // action.getUserData() must both be non-null otherwise.
        if (action != null) {

            // Set the values

            for (ActionRequest.Command.Entry entry : action.getCommand().getEntry()) {

                // Entries with a null key or value are skipped, so they never set a field or reach
                // the custom fields.
                if (entry.getKey() == null || entry.getValue() == null) {
                    // we do not consider null key or value
                    continue;
                }

                // Five known command keys map to dedicated setters, where a later entry with the
                // same key overrides an earlier one. Any other key goes to the custom fields, so a
                // misspelled known key ends up there rather than in its field.
                switch (entry.getKey()) {
                case "summary":
                    troubleTicket.setSummary(entry.getValue());
                    break;
                case "description":
                    troubleTicket.setDescription(entry.getValue());
                    break;
                case "location":
                    troubleTicket.setLocation(entry.getValue());
                    break;
                case "faultyEntity":
                    troubleTicket.setFaultyEntity(entry.getValue());
                    break;
                case "customerId":
                    troubleTicket.setCustomerId(entry.getValue());
                    break;
                default:
                    troubleTicket.getCustomFields().put(entry.getKey(), entry.getValue());
                    break;
                }

            }

            // User data values are objects, so every known key is type-checked before its cast; a
            // value of the wrong type is dropped without a log.
            for (ActionRequest.UserData.Entry entry : action.getUserData().getEntry()) {

                if (entry.getKey() == null || entry.getValue() == null) {
                    // we do not consider null key or value
                    continue;
                }

                switch (entry.getKey()) {
                case "priority":
                    // The cast should not be an issue
                    if (entry.getValue() instanceof TroubleTicketPriority) {
                        // A priority that is not a TroubleTicketPriority instance leaves the
                        // ticket's priority at its default.
                        troubleTicket.setPriority((TroubleTicketPriority) entry.getValue());
                    }
                    break;
                case "impactedEntities":
                    // The cast should not be an issue
                    if (entry.getValue() instanceof LinkedHashSet) {
                        LinkedHashSet<String> impactedEntitiesSet = (LinkedHashSet<String>) entry.getValue();
                        // should not be empty but we keep it safe
                        if (!impactedEntitiesSet.isEmpty()) {
                            // Actually, a set of string into a list attribute
                            List<String> impactedEntities = new ArrayList<>();
                            // Copying keeps the set's insertion order in the resulting list; an
                            // empty set leaves impacted entities unset rather than empty.
                            impactedEntities.addAll(impactedEntitiesSet);

                            troubleTicket.setImpactedEntities(impactedEntities);
                        }
                    }
                    break;
                case "groupInfos":
                    // The cast should not be an issue
                    if (entry.getValue() instanceof Set) {
                        // Unlike the two keys around it, any Set implementation is accepted here
                        // and passed to the setter as is.
                        Set<TroubleTicketGroupInfo> groupInfo = (Set<TroubleTicketGroupInfo>) entry.getValue();
                        // should not be empty but we keep it safe
                        if (!groupInfo.isEmpty()) {
                            troubleTicket.setGroupInfo(groupInfo);
                        }
                    }
                    break;
                case "relatedAlarms":
                    // The cast should not be an issue
                    if (entry.getValue() instanceof LinkedHashSet) {
                        // Element type is not checked by this cast; a non-UttlAlarm element would
                        // fail with ClassCastException in the loop below.
                        LinkedHashSet<UttlAlarm> relatedAlarmsSet = (LinkedHashSet<UttlAlarm>) entry.getValue();
                        // should not be empty but we keep it safe
                        if (!relatedAlarmsSet.isEmpty()) {
                            // Actually, a set of alarms into a list of identifiers
                            ArrayList<String> relatedAlarms = new ArrayList<>();

                            // Each related alarm is reduced to its identifier, so the ticket
                            // stores strings, not alarm objects.
                            for (UttlAlarm uttlAlarm : relatedAlarmsSet) {
                                relatedAlarms.add(uttlAlarm.getIdentifier());
                            }

                            troubleTicket.setRelatedAlarms(relatedAlarms);
                        }
                    }
                    break;
                // Any other user data key, and any custom user data, is ignored for the ticket.
                default:
                    // nothing to do
                    break;
                }

            }

        }

        return troubleTicket;
    }

    /**
     * Builds a one-entry change set whose old value is the ticket's current related alarms and
     * whose new value applies dissociation first, then association.
     */
    private static TroubleTicketAttributeChangeEvent newTTAttributeChangeForTest(Scenario scenario, String ttIdentifer
            , Action action, GroupBase group, List<Alarm> alarmsToAssociate, List<Alarm> alarmsToDissociate)
    {
        // get "old" list of related alarms from working memory
        ArrayList<String> oldRelatedAlarms = new ArrayList<>(retrieveTroubleTicketRelatedAlarmsFromWM(scenario, ttIdentifer));
        // Apply operations to get "new" list of related alarms
        ArrayList<String> newRelatedAlarms = new ArrayList<>(oldRelatedAlarms);

        if (alarmsToDissociate != null) {
            // dissociation is processed first
            for (Alarm alarm : alarmsToDissociate) {
                // remove drops only the first equal entry, matched by equals on the value
                // computeRelatedAlarm returns; an alarm that is not present is skipped.
                newRelatedAlarms.remove(IM_Service_TroubleTicket.computeRelatedAlarm(alarm));
            }
        }

        if (alarmsToAssociate != null) {
            for (Alarm alarm : alarmsToAssociate) {
                // Association appends without a duplicate check. For example, old [a1, a2] with a1
                // dissociated and a2 associated gives new [a2, a2].
                newRelatedAlarms.add(IM_Service_TroubleTicket.computeRelatedAlarm(alarm));
            }
        }

        TroubleTicketAttributeChangeEvent ttAttributeChange = new TroubleTicketAttributeChangeEvent(ttIdentifer);
        ttAttributeChange.setEventTime(System.currentTimeMillis());

        // Target value pack and source identifier come from the group's selected alarm, not from
        // the alarms being associated; with none selected, both stay unset.
        Alarm problemOrServiceAlarm = CommonFactory.getSelectedAlarm(group);
        if (problemOrServiceAlarm != null) {

            ttAttributeChange.setTargetValuePack(problemOrServiceAlarm.getTargetValuePack());
            ttAttributeChange.setSourceIdentifier(problemOrServiceAlarm.getSourceIdentifier());

        }

        List<ChangeOfAttribute> changeSet = new ArrayList<>();
        ChangeOfAttribute change = new ChangeOfAttribute();
        change.setName("relatedAlarms");
        // oldRelatedAlarms is a copy made before any change, so old and new values stay distinct
        // lists and the ticket's own list is not modified.
        change.setOldValue(oldRelatedAlarms);
        change.setNewValue(newRelatedAlarms);
        changeSet.add(change);

        ttAttributeChange.setChangeSet(changeSet);
        return ttAttributeChange;
    }

    private static TroubleTicketStatusChangeEvent newTTStatusChangeForTest(Scenario scenario, String ttIdentifer, Action
            action, GroupBase group, TroubleTicketStatus status)
    {
        // Same event shape as the attribute change, but it reports a status transition and ignores
        // the action argument.
        TroubleTicketStatusChangeEvent ttStatusChange = new TroubleTicketStatusChangeEvent(ttIdentifer);
        ttStatusChange.setEventTime(System.currentTimeMillis());

        Alarm problemOrServiceAlarm = CommonFactory.getSelectedAlarm(group);
        if (problemOrServiceAlarm != null) {

            ttStatusChange.setTargetValuePack(problemOrServiceAlarm.getTargetValuePack());
            ttStatusChange.setSourceIdentifier(problemOrServiceAlarm.getSourceIdentifier());

        }

        List<ChangeOfAttribute> changeSet = new ArrayList<>();
        ChangeOfAttribute change = new ChangeOfAttribute();
        change.setName("status");
        // When the session holds no TroubleTicket under this identifier, the old value reported is
        // New.
        change.setOldValue(retrieveTroubleTicketStatusFromWM(scenario, ttIdentifer));
        change.setNewValue(status);
        changeSet.add(change);

        ttStatusChange.setChangeSet(changeSet);
        return ttStatusChange;
    }

    private static TroubleTicketStatus retrieveTroubleTicketStatusFromWM(Scenario scenario, String ttIdentifer)
    {
        // Default returned when the identifier has no event fact or its event is not a
        // TroubleTicket.
        TroubleTicketStatus status = TroubleTicketStatus.New;

        // Lookup is by the exact identifier string, so the bracketed or prefixed form must match
        // the one the ticket was enqueued with.
        final EventFact ttFact = scenario.getSession().findEventInMap(ttIdentifer);
        if (ttFact != null && ttFact.getEvent() instanceof TroubleTicket) {

            TroubleTicket tt = (TroubleTicket) ttFact.getEvent();
            status = tt.getStatus();
        }

        return status;
    }

    private static List<String> retrieveTroubleTicketRelatedAlarmsFromWM(Scenario scenario, String ttIdentifer)
    {
        // An empty list is the default, so a ticket unknown to the session looks as if it had no
        // related alarms.
        List<String> relatedAlarms = new ArrayList<>();

        final EventFact ttFact = scenario.getSession().findEventInMap(ttIdentifer);
        if (ttFact != null && ttFact.getEvent() instanceof TroubleTicket) {

            TroubleTicket tt = (TroubleTicket) ttFact.getEvent();
            // Returns the ticket's own list rather than a copy; the caller copies it before
            // building the new value.
            relatedAlarms = tt.getRelatedAlarms();
        }

        return relatedAlarms;
    }
}

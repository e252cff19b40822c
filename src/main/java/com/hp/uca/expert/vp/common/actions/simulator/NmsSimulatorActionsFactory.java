/*
 * Implements the grouping alarm actions for simulation scenarios. Alarm creation is handed on to
 * another SupportedActions, looked up by name through the problem or propagation. The alarm-level
 * actions fill the given Action with "flowName" and "identifier" commands, plus any
 * action-specific ones, and return it. computeStrings reads the target action name from the
 * configured strings, so it must run before createAlarm if a target other than the default is
 * wanted. setHistoryNavigation adds navigation, grouping-key, severity and counter commands, and
 * keeps the alarm's grouping-key custom field in step through updateGroupingKeys and
 * addGroupingKey.
 */
package com.hp.uca.expert.vp.common.actions.simulator;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.actions.GroupingKeys;
import com.hp.uca.expert.vp.common.actions.db.DBActionsFactory;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.ActionsAware;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.services.IM_Service_AlarmRecognition;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.x733alarm.AlarmBaseInterface;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;
import com.hp.umb.adapter.utilities.SourceIdentifier;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A set of Grouping Alarm Actions for simulation scenarios. Alarm creation is
 * forwarded to another configured action.
 * 
 */
public class NmsSimulatorActionsFactory extends GroupingKeys implements
		SupportedActions {
	
	private static final Logger LOG = LoggerFactory
			.getLogger(NmsSimulatorActionsFactory.class);
	
	/**
	 * Static, so one list is shared by every instance; it stays null until getWrittenAlarms first
	 * runs.
	 */
	private static List<AlarmBaseInterface> writtenAlarms = null;

	/**
	 * (String) Key of the string setting the name of the action to which alarm
	 * creation is forwarded.
	 * Default : UCA-EBC
	 */
	public static final String CREATE_ALARM_TARGET_ACTION_KEYWORD = "createAlarmTargetAction";
	
	
	/**
	 * (String) Name of the field used for problem alarm creation
	 *  Default : userText
	 */
	private static final String DEFAULT_PB_ALARM_CREATION_FIELD = "userText";
		
	/**
	 * (String) Define the field used for recognizing related alarms 
	 * Default : userText
	 */
	public static final String DEFAULT_RECOGNITION_FIELD = "userText";
	
	/**
	 * Default value of {@link #createAlarmTargetAction}
	 */
	private static final String DEFAULT_CREATE_ALARM_TARGET_ACTION = "UCA-EBC";
	

	/**
	 * Command keys under which setHistoryNavigation writes the counters of the first matching
	 * problem or propagation group.
	 */
	private static final String NUMBER_OF_TOTAL_ALARMS_KEY = "numberOfTotalAlarms"; 
	private static final String NUMBER_OF_OUTSTANDING_ALARMS_KEY = "numberOfOutstandingAlarms"; 
	private static final String NUMBER_OF_CLEARED_ALARMS_KEY = "numberOfClearedAlarms"; 
	private static final String NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY = "numberOfAcknowledgedAlarms"; 
	  
	/**
	 * Name looked up in the problem's or propagation's supported actions by createAlarm;
	 * computeStrings replaces it when a string keyed createAlarmTargetAction is configured,
	 * otherwise UCA-EBC stays.
	 */
	private String createAlarmTargetAction = DEFAULT_CREATE_ALARM_TARGET_ACTION;

	/**
	 * Construct the Actions with default field for computing recognition and dynamic
	 * parameters for computing the key.
	 * This constructor does not have parameters since all these are set through 
	 * the {@link #computeStrings()} method.
	 */
	public NmsSimulatorActionsFactory() {
		// Recognition keys come from the userText custom field; the PropagationQualifier.No branch
		// of setHistoryNavigation also reads this field to look for the propagation-group tag.
		setAttributeUsedForKeyDuringRecognition(DEFAULT_RECOGNITION_FIELD);
		// Registers userText under the same name in the attribute mapper inherited from
		// GroupingKeys.
		getAttributesMapper().addAttribute("userText", "userText");
	}

	@Override
	public Action createAlarm(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			Event referenceEvent) throws Exception {
		// The guard keeps the identifier lookup and the enter trace from running unless trace
		// logging is on.
		if( LOG.isTraceEnabled() ) {
			LogHelper.enter(LOG,
					"createAlarm()",
					(referenceEvent==null)?"No referenceEvent!":referenceEvent.getIdentifier());
		}
		
		LOG.info("NmsSimulatorActionsFactory.createAlarm() forwarding creation to action : " + createAlarmTargetAction);

		// problemOrPropagation must implement ActionsAware, or this cast throws ClassCastException
		// before anything is forwarded.
		ActionsAware aw = (ActionsAware) problemOrPropagation;
		// The configured name must be registered among the supported actions for the call below to
		// reach a target.
		SupportedActions targetAction = aw.getSupportedActions().get(createAlarmTargetAction);
		
		// The returned Action is the one built by the target factory, so the commands of a created
		// alarm come from that factory, not from this class.
		return targetAction.createAlarm(action, scenario, group, problemOrPropagation, referenceEvent);
	}

	@Override
	public Action updateAlarm(Action action, Scenario scenario, Alarm alarm,
			CommonActionInterface problemOrPropagation,
			List<CommonActions.KV> attributes) throws Exception {
		if( LOG.isTraceEnabled() ) {
			LogHelper.method(LOG, "updateAlarm()", alarm.getIdentifier());
		}
		
		// The flow name is derived from the alarm's source identifier; each alarm-level action
		// below starts with these same two commands, so the receiver can locate the alarm.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		
		// Extra attributes are added in list order as separate commands, so a key repeated in the
		// list is added once for each entry; a null list throws NullPointerException here.
		for (CommonActions.KV kv : attributes) {
			action.addCommand(kv.getKey(), kv.getValue());
		}
		
		if( LOG.isTraceEnabled() )
			LogHelper.exit(LOG, "updateAlarm()", String.valueOf(action.getActionId()));
		return action;
	}

	@Override
	public Action deleteAlarm(Action action, Scenario scenario, Alarm alarm,
			CommonActionInterface problemOrPropagation) throws Exception {	
		if( LOG.isTraceEnabled() ) {
			LogHelper.method(LOG, "deleteAlarm()", alarm.getIdentifier());
		}
		
		// Deletion carries nothing beyond the alarm's flow name and identifier.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		if( LOG.isTraceEnabled() )
			LogHelper.exit(LOG, "deleteAlarm()", String.valueOf(action.getActionId()));
		return action;
	}

	@Override
	public Action acknowledgeAlarm(Action action, Scenario scenario,
			Alarm alarm, CommonActionInterface problemOrPropagation)
			throws Exception {
		if( LOG.isTraceEnabled() ) {
			LogHelper.method(LOG, "acknowledgeAlarm()", alarm.getIdentifier());
		}
		
		// Acknowledge needs only the alarm's flow name and identifier.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		if( LOG.isTraceEnabled() )
			LogHelper.exit(LOG, "acknowledgeAlarm()", String.valueOf(action.getActionId()));
		return action;
	}

	@Override
	public Action unacknowledgeAlarm(Action action, Scenario scenario,
			Alarm alarm, CommonActionInterface problemOrPropagation)
			throws Exception {
		if( LOG.isTraceEnabled() )
			LogHelper.method(LOG, "unacknowledgeAlarm()", alarm.getIdentifier());
		
		// Unacknowledge builds the same two commands as acknowledge; only the Action it fills
		// differs.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		if( LOG.isTraceEnabled() )
			LogHelper.exit(LOG, "unacknowledgeAlarm()", String.valueOf(action.getActionId()));
		return action;
	}

	@Override
	public Action terminateAlarm(Action action, Scenario scenario, Alarm alarm,
			CommonActionInterface problemOrPropagation) throws Exception {
		if( LOG.isTraceEnabled() ) 
			LogHelper.method(LOG, "terminateAlarm()", alarm.getIdentifier());
		// Termination carries only the flow name and identifier.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		if( LOG.isTraceEnabled() ){
			LogHelper.exit(LOG, "terminateAlarm()", String.valueOf(action.getActionId()));
		}
		return action;
	}

	@Override
	public Action clearAlarm(Action action, Scenario scenario, Alarm alarm,
			CommonActionInterface problemOrPropagation) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "clearAlarm()", alarm.getIdentifier());
		}
		
		// Separate trace guard for the message that names the alarm being cleared.
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("clearAlarm(): Clearing alarm %s", alarm.getIdentifier()));
		}

		// Clearing adds no severity or state command, only the alarm's flow name and identifier.
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());		
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "clearAlarm()", String.valueOf(action.getActionId()));
		}
		return action;
	}
	
	@Override
	public Action handleAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation, String troubleTicketIdentifer) throws Exception {
		
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "handleAlarm()", alarm.getIdentifier());
		}
		
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("handleAlarm(): Handling alarm %s with trouble ticket %s", alarm.getIdentifier(), troubleTicketIdentifer));
		}

		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());		
		// The trouble ticket identifier is passed through exactly as the caller gave it.
		action.addCommand("troubleTicketIdentifier", troubleTicketIdentifer);
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "handleAlarm()", String.valueOf(action.getActionId()));
		}
		return action;
	}
	
	
	@Override
	public Action releaseAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation, String troubleTicketIdentifer) throws Exception {
		
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "releaseAlarm()", alarm.getIdentifier());
		}
		
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("releaseAlarm(): Releasing alarm %s of trouble ticket %s", alarm.getIdentifier(), troubleTicketIdentifer));
		}
		
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());		
		// Release sends the same three commands as handleAlarm; only the Action being filled
		// differs.
		action.addCommand("troubleTicketIdentifier", troubleTicketIdentifer);
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "releaseAlarm()", String.valueOf(action.getActionId()));
		}
		return action;
	}
	
	@Override
	public Action closeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation, String troubleTicketIdentifer) throws Exception {
		
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "closeAlarm()", alarm.getIdentifier());
		}
		
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("closeAlarm(): Closing alarm %s with trouble ticket %s", alarm.getIdentifier(), troubleTicketIdentifer));
		}
		
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());		
		// Close also sends the same three commands, ticket identifier included.
		action.addCommand("troubleTicketIdentifier", troubleTicketIdentifer);
		
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "closeAlarm()", String.valueOf(action.getActionId()));
		}
		return action;
	}

	@Override
	public Action associateAlarmsForHistoryNavigation(Action action,
			Scenario scenario, GroupBase group, Collection<Alarm> children,
			CommonActionInterface problemOrPropagation) throws Exception {
		if( LOG.isTraceEnabled() )
			LogHelper.enter(LOG, "associateAlarmsForHistoryNavigation()", (children == null) ? "No child!" : children.toString());
		
		// No association command is built; the method returns null instead of the given action.
		return null;
	}

	@Override
	public Action dissociateAlarmsForHistoryNavigation(
			Action action,
			Scenario scenario,
			GroupBase group,
			Collection<Alarm> children,
			CommonActionInterface problemOrPropagation) throws Exception {
		if( LOG.isTraceEnabled() )
			LogHelper.enter(LOG, "dissociateAlarmsForHistoryNavigation()", (children == null) ? "No child!" : children.toString());
		
		// Like association, dissociation builds nothing and returns null.
		return null;
	}

	@Override
	public Action setHistoryNavigation(Action action, Scenario scenario,
			Alarm alarm, QualifierInterface<?> qualifier) throws Exception {
		if( LOG.isTraceEnabled() )
			LogHelper.enter(LOG, "setHistoryNavigation()", alarm.getIdentifier());
		
		action.addCommand("flowName",SourceIdentifier.getFlowName(alarm.getSourceIdentifier()));
		action.addCommand("identifier", alarm.getIdentifier());
		
		// Stays null unless a matching group still has uncleared alarms; it is set only to be
		// written as the perceivedSeverity command.
		PerceivedSeverity perceivedSeverity=null;
		// A qualifier that is neither a Qualifier nor a PropagationQualifier gets only the
		// flowName and identifier commands.
		if (qualifier instanceof Qualifier)
		{
			Qualifier alarmQualifier = (Qualifier)qualifier;
			switch (alarmQualifier)
			{
				// A non-grouped alarm gets an empty navigation value, but its grouping keys are
				// still recomputed and merged.
				case No :
			        action.addCommand(this.getNavigationKey(), "");
			        updateGroupingKeys(scenario, alarm, action, alarmQualifier);
					break;

				// Both problem qualifiers write their own name as the navigation value, for
				// example "ProblemAlarm", and then look up groups where the alarm is set as
				// ProblemAlarm.
				case ProblemAlarm : 
				case SubProblemAlarm :
					
					action.addCommand(this.getNavigationKey(), qualifier.toString());
					updateGroupingKeys(scenario, alarm, action, alarmQualifier);
					
					// Only the first group where the alarm is a problem alarm is used
					Set<Group> groups = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm, Qualifier.ProblemAlarm);
					// With no such group, for instance when a SubProblemAlarm is not also a
					// ProblemAlarm anywhere, no severity or counter commands are written.
					if (groups!=null && !groups.isEmpty()) {
						// The break at the end of the body means only the first group the Set's
						// iterator returns is used.
						for (Iterator<Group> iterator = groups.iterator(); iterator.hasNext();) {
							Group group = iterator.next();
							CommonActionInterface problem = (CommonActionInterface)group.getProblemContext().getProblem();
			  
							// Severity is written only while some alarms remain uncleared: with 3
							// of 3 cleared it is skipped, while the four counters below are still
							// written.
							if(group.getNbClearedAlarms() < group.getNumber()){
								// Problem severity is computed from the group's trigger event.
								perceivedSeverity=problem.calculateAlarmSeverity(group, group.getTriggerEvent());
								action.addCommand("perceivedSeverity", perceivedSeverity.toString());
						
							}
							
							action.addCommand(NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY, String.valueOf(group.getNbAcknowledgedAlarms()));
							action.addCommand(NUMBER_OF_CLEARED_ALARMS_KEY, String.valueOf(group.getNbClearedAlarms()));
							action.addCommand(NUMBER_OF_OUTSTANDING_ALARMS_KEY, String.valueOf(group.getNbNotAcknowledgedAlarms()));
							// The total comes from the problem's own calculation, not from
							// group.getNumber() used in the check above.
							action.addCommand(NUMBER_OF_TOTAL_ALARMS_KEY, String.valueOf(problem.calculateNumberOfTotalAlarms(group)));
							break;
						}
					}						
					break;
					
				// Any other Qualifier value gets its name as navigation value and a grouping-key
				// update, but no severity or counters.
				default : 

					action.addCommand(this.getNavigationKey(), qualifier.toString());
					updateGroupingKeys(scenario, alarm, action, alarmQualifier);
					break;

			}
		}
		else if (qualifier instanceof PropagationQualifier) {
			PropagationQualifier alarmQualifier = (PropagationQualifier)qualifier;
			switch (alarmQualifier) {
			case No:
				// A non-propagated alarm is only touched when its recognition field contains the
				// propagation-group tag; StringUtils.contains returns false for a null field, so
				// nothing is added then.
				if (StringUtils.contains(alarm.getCustomFieldValue(getAttributeUsedForKeyDuringRecognition()), IM_Service_AlarmRecognition.TAG_PROPAGATIONGROUP_B))
					{
					    action.addCommand(this.getNavigationKey(), "");
				        updateGroupingKeys(scenario, alarm, action, alarmQualifier);
					}
					break;
			case ServiceAlarm:
			case SubServiceAlarm:
					action.addCommand(this.getNavigationKey(), qualifier.toString());
				updateGroupingKeys(scenario, alarm, action, alarmQualifier);
					
				// Only the first group where the alarm is a service alarm is used
				Set<PropagationGroup> groups = scenario.getPropagationGroups().getGroupsWhereAlarmSetAs(alarm, PropagationQualifier.ServiceAlarm);
				if (groups!=null && !groups.isEmpty()) {
						for (Iterator<PropagationGroup> iterator = groups.iterator(); iterator.hasNext();) {
							PropagationGroup group = iterator.next();
							CommonActionInterface propagation = (CommonActionInterface)group.getPropagationContext().getPropagation();
				  
							// Same rule as for problems, but counting against getAlarmNumber, and
							// severity is computed from the group state rather than a trigger
							// event.
							if(group.getNbClearedAlarms() < group.getAlarmNumber()){
								perceivedSeverity=propagation.calculateAlarmSeverity(group, group.getState());
								action.addCommand("perceivedSeverity", perceivedSeverity.toString());
							}
							
							action.addCommand(NUMBER_OF_ACKNOWLEDGED_ALARMS_KEY, String.valueOf(group.getNbAcknowledgedAlarms()));
							action.addCommand(NUMBER_OF_CLEARED_ALARMS_KEY, String.valueOf(group.getNbClearedAlarms()));
							action.addCommand(NUMBER_OF_OUTSTANDING_ALARMS_KEY, String.valueOf(group.getNbNotAcknowledgedAlarms()));
							action.addCommand(NUMBER_OF_TOTAL_ALARMS_KEY, String.valueOf(propagation.calculateNumberOfTotalAlarms(group)));
							break;
						}
					}					

					break;
			// Other propagation qualifiers get their name as navigation value and a grouping-key
			// update only.
			default: 
				action.addCommand(this.getNavigationKey(), qualifier.toString());
				updateGroupingKeys(scenario, alarm, action, alarmQualifier);
				break;
			}
		}
		// Returns the filled action even when no qualifier branch added anything beyond flowName
		// and identifier.
		if( LOG.isTraceEnabled() )
			LogHelper.exit(LOG, "setHistoryNavigation()");
		return action;
	}

	/**
	 * The identifier is built from a TeMIP or UCA alarm identifier, or marked
	 * as UNKNOWN for other formats
	 */
	@Override
	public String computeAlarmIdForGroupingKeys(Alarm a, Scenario scenario) {
		// The format checks of the TeMIP and DB factories pick the branch, and the TeMIP format
		// wins when both match.
		String alarmId = null;
		if (TeMIPActionsFactory.matchesTemipAlarmFormatIdentifier(a.getIdentifier())) {
			// TeMIP identifiers are split on single spaces; the operation context class,
			// upper-cased, and the alarm object class are taken at the positions the TeMIP factory
			// defines.
			String s[] = a.getIdentifier().split(" ");		
			alarmId = GROUPING_KEYS_BEGIN_TAG + s[TeMIPActionsFactory.OPERATION_CONTEXT_CLASS_POSITION].toUpperCase()
					+ GROUPING_KEYS_SEPARATOR_TAG + s[TeMIPActionsFactory.ALARM_OBJECT_CLASS_POSITION];
		} else if (DBActionsFactory.matchesUcaAlarmFormatIdentifier(a.getIdentifier())) {
			// For a UCA identifier such as "a-b-c" the result is the begin tag, "a", the separator
			// tag, then the whole "a-b-c".
			String s[] = a.getIdentifier().split("-");		
			alarmId = GROUPING_KEYS_BEGIN_TAG + s[0]
					+ GROUPING_KEYS_SEPARATOR_TAG + a.getIdentifier();
		} else {
			// Any other identifier is kept whole behind an UNKNOWN prefix, so it still yields a
			// distinct key.
			alarmId = GROUPING_KEYS_BEGIN_TAG + "UNKNOWN"
					+ GROUPING_KEYS_SEPARATOR_TAG + a.getIdentifier();
		}
		
		if( LOG.isTraceEnabled() )
			LogHelper.method(LOG, "computeAlarmIdForGroupingKeys()", alarmId);
		
		return alarmId;
	}
	
	@Override
	public void computeStrings() {
		// The base class processes the strings first; this override then scans them only for its
		// own setting.
		super.computeStrings();
		
		// Without configured strings the target action keeps its current value, UCA-EBC by
		// default.
		if ((getStrings() == null) || (getStrings().getString() == null))
			return;
		
		List<StringItem> strings = getStrings().getString();

		for (StringItem stringItem : strings) {
			
			// A string switch throws NullPointerException on a null key; other keys are ignored,
			// and if the key appears twice the last value wins.
			switch (stringItem.getKey()) {
			
				case CREATE_ALARM_TARGET_ACTION_KEYWORD:
					createAlarmTargetAction = stringItem.getValue();
					if (LOG.isDebugEnabled()) 
						LOG.debug("Setting createdAlarmTargetAction="+createAlarmTargetAction);
					break;
			}
		}
	}
	
	private void updateGroupingKeys(Scenario scenario, Alarm alarm, Action action, QualifierInterface<?> q) {
		// Computes the keys for this alarm and qualifier through the inherited GroupingKeys logic.
		String groupingKeys = computeGroupingKeys(scenario, alarm, q);

		// Current value of the alarm's grouping-key custom field; it may be null when none has
		// been set.
		String curGroupingKey = alarm.getCustomFieldValue(this.getGroupingKey());

		// Nothing is sent when the computed keys are empty or already equal the stored value,
		// which avoids redundant update commands.
		if (!groupingKeys.isEmpty() && !groupingKeys.equals(curGroupingKey)) { 
			// Merges with the stored value rather than replacing it, so keys from earlier
			// qualifiers are kept when the new one is absent.
			groupingKeys = addGroupingKey(curGroupingKey, groupingKeys);
			action.addCommand(this.getGroupingKey(), groupingKeys);
			// The alarm is updated locally too, so a later call compares against the merged value
			// instead of the stale one.
			alarm.setCustomFieldValue(this.getGroupingKey(), groupingKeys);
		}
	}
	
	/**
	 * Padding both sides with spaces turns the check into a whole-token match: "K1" plus "K2"
	 * gives "K1 K2", "K12" does not count as containing "K1", and a null current value returns the
	 * new key alone.
	 */
	private static String addGroupingKey(String curGroupingKey, String groupingKeyToAdd ) {
		// When the key is already present as a token, for example adding "K2" to "K1 K2", the
		// condition fails and only "K2" is returned.
		if( (curGroupingKey != null ) && ( groupingKeyToAdd != null ) && (!(" " + curGroupingKey + " ").contains(" " + groupingKeyToAdd + " "))) {
			return curGroupingKey.concat(" ").concat(groupingKeyToAdd);
		}
		return groupingKeyToAdd;
	}

	/**
	 * Creates the list on the first call and returns that same shared list on every later call.
	 */
	public static List<AlarmBaseInterface> getWrittenAlarms() {
		if (writtenAlarms == null) {
			writtenAlarms = new LinkedList<>();
		}
		return writtenAlarms;
	}
}

package com.hp.uca.expert.vp.common.actions.uttl;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.troubleticket.UttlAlarm;
import com.hp.uca.expert.vp.common.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.x733alarm.CustomField;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.mediation.action.client.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enables creating, updating and closing the Trouble Ticket of the selected
 * Alarm through uTTL framework
 */
public class UTTLTroubleTicketActionsFactory extends TroubleTicketActionsFactory implements SupportedTroubleTicketActions {

	// Logger
	private static final Logger LOG = LoggerFactory.getLogger(UTTLTroubleTicketActionsFactory.class);

	/**
	 * These keywords are compared exactly with the keys of the configured strings in
	 * computeStrings.
	 */
	public static final String USERID_KEYWORD = "UserId";
	public static final String USERID_DEFAULT = "uttl";
	public static final String USERINPUT_KEYWORD = "UserInput";
	public static final String USERINPUT_DEFAULT = "input";
	public static final String DEFAULT_SYNCHRONIZATION_KEY = "identifier";

	/**
	 * These defaults are used until computeStrings finds a configured UserId or UserInput.
	 */
	private String userId = USERID_DEFAULT;
	private String userInput = USERINPUT_DEFAULT;

	@Override
	public String getDefaultSynchronizationKey() {
		return DEFAULT_SYNCHRONIZATION_KEY;
	}

	/**
	 * Create a well-formed Trouble Ticket Action to be sent to the appropriate
	 * UMB MBA.
	 * 
	 * @param action
	 * @param scenario
	 * @param group
	 * @param problemOrPropagation
	 * @param referenceAlarm
	 * @param alarmsToAssociate
	 * @throws Exception
	 */
	@Override
	public Action createTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, Alarm referenceAlarm, List<Alarm> alarmsToAssociate) throws Exception {

		// The trace guard means the format string and its getters run only when trace logging is
		// enabled.
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format("createTroubleTicket(alarm = %s, alarmsToAssociate = %s, group = %s, context = %s)", referenceAlarm.getIdentifier(), alarmsToAssociate, group.getName(),
					problemOrPropagation.getContextName()));
		}

		// Of the four builders, only ticket creation calls this, and it does so before any field
		// is added.
		getUMBActionReferences();

		/*********************************************************************************************************
		 * PUT YOUR OWN REQUIREMENT HERE --> CHANGE HERE
		 *********************************************************************************************************/
		action.addCommand("summary",
				problemOrPropagation.calculateTTSummary(group, referenceAlarm));
		action.addCommand("description",
				problemOrPropagation.calculateTTDescription(group, referenceAlarm));
		action.addCommand("location",
				problemOrPropagation.calculateTTLocation(group, referenceAlarm));
		action.addCommand("faultyEntity",
				problemOrPropagation.calculateTTFaultyEntity(group, referenceAlarm));
		// Priority, impacted entities and group infos go into user data, while the other fields
		// are sent as commands.
		action.addUserData("priority",
				problemOrPropagation.calculateTTPriority(group, referenceAlarm));
		action.addCommand("customerId",
				problemOrPropagation.calculateTTCustomerId(group, referenceAlarm));
		action.addUserData("impactedEntities",
				problemOrPropagation.calculateTTImpactedEntities(group, referenceAlarm));
		action.addUserData("groupInfos",
				problemOrPropagation.calculateTTGroupInfos(group, referenceAlarm));
		

		// Related alarms
		List<Alarm> relatedAlarms = new ArrayList<Alarm>();
		relatedAlarms.addAll(alarmsToAssociate);
		// The selected alarm is appended after the alarms to associate, so it comes last in the
		// related alarms. Because asUttlAlarms builds a LinkedHashSet, a converted alarm equal to
		// one already present is dropped and keeps its first position.
		relatedAlarms.add(getSelectedAlarm(group));
		action.addUserData("relatedAlarms", asUttlAlarms(relatedAlarms));

		/*********************************************************************************************************
		 * DO NOT CHANGE THE CODE BELOW --> DO NOT CHANGE
		 *********************************************************************************************************/
		// add the callback
		createAndSetCallback(action, scenario, UTTLTroubleTicketActionsFactoryCallbacks.class, "createTroubleTicketCallback", scenario, problemOrPropagation, action, referenceAlarm, group,
				alarmsToAssociate);

		// add the synchronization key
		action.setSynchronizationKey("No Synchronization Key");

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createTroubleTicket()", String.valueOf(action.getActionId()));
		}

		// The same Action that was passed in is returned, now holding the added commands, user
		// data and callback.
		return action;
	}

	/**
	 * Associate the selected alarm to the selected Trouble Ticket.
	 * 
	 * @param action
	 * @param scenario
	 * @param group
	 * @param problemOrPropagation
	 * @param alarmsToAssociate
	 * @param troubleTicketIdentifer
	 * @throws Exception
	 */
	@Override
	public Action associateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, List<Alarm> alarmsToAssociate, String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG,
					String.format("associateTroubleTicket(trouble ticket = %s, alarmsToAssociate = %s, group = %s, context = %s)", troubleTicketIdentifer, alarmsToAssociate, group.getName(),
							problemOrPropagation.getContextName()));
		}

		/*********************************************************************************************************
		 * PUT YOUR OWN REQUIREMENT HERE --> CHANGE HERE
		 *********************************************************************************************************/
		action.addCommand("identifier", troubleTicketIdentifer);

		// These values come from computeStrings, or "uttl" and "input" when nothing is configured.
		action.addCommand("userId", getUserId());
		action.addCommand("userInput", getUserInput());
		// Association sends its alarms under relatedAlarmsAdd, while dissociation uses
		// relatedAlarmsRemove. Only the key tells the receiver which way the change goes.
		action.addUserData("relatedAlarmsAdd", asUttlAlarms(alarmsToAssociate));

		/*********************************************************************************************************
		 * DO NOT CHANGE THE CODE BELOW --> DO NOT CHANGE
		 *********************************************************************************************************/
		// add the callback
		createAndSetCallback(action, scenario, UTTLTroubleTicketActionsFactoryCallbacks.class, "associateTroubleTicketCallback", scenario, problemOrPropagation, action, alarmsToAssociate,
				troubleTicketIdentifer, group);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "associateTroubleTicket()", String.valueOf(action.getActionId()));
		}

		return action;
	}

	/**
	 * Dissociate the selected alarms from the selected Trouble Ticket.
	 * 
	 * @param action
	 * @param scenario
	 * @param group
	 * @param problemOrPropagation
	 * @param alarmsToDissociate
	 * @param troubleTicketIdentifer
	 * @throws Exception
	 */
	@Override
	public Action dissociateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, List<Alarm> alarmsToDissociate,
			String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format("dissociateTroubleTicket(trouble ticket = %s, alarmsToDissociate = %s, group = %s, context = %s)", troubleTicketIdentifer, alarmsToDissociate,
					group.getName(), problemOrPropagation.getContextName()));
		}

		/*********************************************************************************************************
		 * PUT YOUR OWN REQUIREMENT HERE --> CHANGE HERE
		 *********************************************************************************************************/
		action.addCommand("identifier", troubleTicketIdentifer);

		action.addCommand("userId", getUserId());
		action.addCommand("userInput", getUserInput());
		// The same conversion as for association is used, so duplicates are collapsed here as
		// well.
		action.addUserData("relatedAlarmsRemove", asUttlAlarms(alarmsToDissociate));

		/*********************************************************************************************************
		 * DO NOT CHANGE THE CODE BELOW --> DO NOT CHANGE
		 *********************************************************************************************************/
		// add the callback
		createAndSetCallback(action, scenario, UTTLTroubleTicketActionsFactoryCallbacks.class, "dissociateTroubleTicketCallback", scenario, problemOrPropagation, action, alarmsToDissociate,
				troubleTicketIdentifer, group);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "dissociateTroubleTicket()", String.valueOf(action.getActionId()));
		}

		return action;
	}

	/**
	 * Close the selected Trouble Ticket.
	 * 
	 * @param action
	 * @param scenario
	 * @param group
	 * @param problemOrPropagation
	 * @param troubleTicketIdentifer
	 * @throws Exception
	 */
	@Override
	public Action closeTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation, String troubleTicketIdentifer) throws Exception {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format("closeTroubleTicket(trouble ticket = %s, group = %s, context = %s)", troubleTicketIdentifer, group.getName(), problemOrPropagation.getContextName()));
		}

		/*********************************************************************************************************
		 * PUT YOUR OWN REQUIREMENT HERE --> CHANGE HERE
		 *********************************************************************************************************/
		action.addCommand("identifier", troubleTicketIdentifer);

		// Closing sends only the ticket identifier and user fields, with no alarm list.
		action.addCommand("userId", getUserId());
		action.addCommand("userInput", getUserInput());

		/*********************************************************************************************************
		 * DO NOT CHANGE THE CODE BELOW --> DO NOT CHANGE
		 *********************************************************************************************************/
		// add the callback
		createAndSetCallback(action, scenario, UTTLTroubleTicketActionsFactoryCallbacks.class, "closeTroubleTicketCallback", scenario, problemOrPropagation, action, troubleTicketIdentifer, group);

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "closeTroubleTicket()", String.valueOf(action.getActionId()));
		}

		return action;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the userInput
	 */
	public String getUserInput() {
		return userInput;
	}

	/**
	 * Compute the Strings.
	 */
	@Override
	public void computeStrings() {
		// Both null checks let a missing configuration keep the defaults. Keys are matched exactly
		// and case-sensitively, and each item's key must be non-null. When a key appears more than
		// once, the last item wins. A null value replaces the default with null.
		if (getStrings() != null && getStrings().getString() != null) {
			List<StringItem> strings = getStrings().getString();
			for (StringItem stringItem : strings) {
				// The configured key is the receiver of equals, so a null key fails even when it
				// matches neither keyword.
				if (stringItem.getKey().equals(USERID_KEYWORD)) {
					userId = stringItem.getValue();
				} else if (stringItem.getKey().equals(USERINPUT_KEYWORD)) {
					userInput = stringItem.getValue();
				}
			}
		}
	}

	/**
	 * For internal use only.<br/>
	 * <br/>
	 * Transforms a list of {@link Alarm} to an ordered set of {@link UttlAlarm}.
	 * 
	 * @param alarmsToAssociate
	 * @return the converted alarms
	 */
	public static LinkedHashSet<UttlAlarm> asUttlAlarms(List<Alarm> alarmsToAssociate) {
		// LinkedHashSet keeps the order of the input list and collapses converted alarms that are
		// equal. An empty list gives an empty set, and a null list fails on the loop.
		LinkedHashSet<UttlAlarm> relatedAlarms = new LinkedHashSet<UttlAlarm>();
		for (Alarm alarmToAssociate : alarmsToAssociate) {
			relatedAlarms.add(asUttlAlarm(alarmToAssociate));
		}
		return relatedAlarms;
	}

	/**
	 * For internal use only.<br/>
	 * <br/>
	 * Transforms an {@link Alarm} to an {@link UttlAlarm}.
	 * 
	 * @param alarm
	 * @return the converted alarm
	 */
	private static UttlAlarm asUttlAlarm(Alarm alarm) {
		UttlAlarm uttlAlarm = new UttlAlarm(IM_Service_TroubleTicket.computeRelatedAlarm(alarm));
		// The custom fields are copied into a separate map, so the alarm's CustomFields object is
		// not attached to the ticket alarm.
		uttlAlarm.setCustomFields(asCustomFieldsMap(alarm.getCustomFields()));

		return uttlAlarm;
	}

	/**
	 * For internal use only.<br/>
	 * <br/>
	 * Gets a {@link CustomFields} and return the same data as a map.
	 * 
	 * @param customFields
	 * @return the custom fields by name
	 */
	private static Map<String, String> asCustomFieldsMap(CustomFields customFields) {
		// HashMap does not keep the order of the custom fields. When two fields share a name, the
		// later value replaces the earlier one. The CustomFields argument must not be null.
		Map<String, String> map = new HashMap<String, String>();
		for (CustomField customField : customFields.getCustomField()) {
			map.put(customField.getName(), customField.getValue());
		}
		return map;
	}

}

/*
 * Provides the value-pack-specific values that the common action factories ask for when they build
 * a problem alarm and a trouble ticket for a group. Factory choice comes from the
 * CommonActionsFactoriesSelector superclass. Alarm attributes are derived from the group and, when
 * it is an Alarm, the matching event. Every trouble ticket field is delegated to
 * IM_Service_TroubleTicket with this object passed in. Alarms this problem created are recognized
 * by their "userText" custom field, which the same object also formats.
 */
package com.hp.uca.expert.vp.example;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.troubleticket.TroubleTicketGroupInfo;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.vp.common.core.CommonActionsFactoriesSelector;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.services.IM_Service_AlarmRecognition;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;

import java.util.LinkedHashSet;

import org.slf4j.LoggerFactory;

/**
 * The problem of a value pack: it chooses its action factories and computes the alarms and trouble tickets they create.
 */
public class ExampleProblem extends CommonActionsFactoriesSelector implements CommonActionInterface {

	/**
	 * Returned by getContextName as the name of this problem's context.
	 */
	public static final String CONTEXT_NAME = "ExampleProblem";

	public ExampleProblem() {
		super(LoggerFactory.getLogger(ExampleProblem.class));
	}

	@Override
	public String getContextName() {
		return CONTEXT_NAME;
	}

	@Override
	public boolean isMatchingEventCreatedByFramework(Scenario scenario, Event event) {
		// Non-Alarm events never match; String.valueOf turns a missing field into the text "null",
		// so the regexp is tested without a NullPointerException.
		return event instanceof Alarm && String.valueOf(((Alarm) event).getCustomFieldValue("userText"))
				.matches(IM_Service_AlarmRecognition.PB_USER_TEXT_REGEXP);
	}

	// ---------------------------------- the problem alarm ----------------------------------

	@Override
	public Long calculateAlarmEventTime(GroupBase group, Event matchingEvent) {
		// The creation time of the problem alarm, not the time of the matching event.
		return System.currentTimeMillis();
	}

	@Override
	public String calculateAlarmManagedEntity(GroupBase group, Event matchingEvent) {
		// Falls back to the group name when the matching event is not an Alarm, null included
		// since instanceof is false for null.
		return matchingEvent instanceof Alarm ? ((Alarm) matchingEvent).getOriginatingManagedEntity() : group.getName();
	}

	@Override
	public PerceivedSeverity calculateAlarmSeverity(GroupBase group, Event matchingEvent) {
		// Copies the matching alarm's severity; any other or null event gives MAJOR.
		return matchingEvent instanceof Alarm ? ((Alarm) matchingEvent).getPerceivedSeverity() : PerceivedSeverity.MAJOR;
	}

	@Override
	public AlarmType calculateAlarmAlarmType(GroupBase group, Event matchingEvent) {
		return AlarmType.QUALITY_OF_SERVICE_ALARM;
	}

	@Override
	public String calculateAlarmProbableCause(GroupBase group, Event matchingEvent) {
		// For the group "BOX B1" this gives "Problem BOX B1".
		return "Problem " + group.getName();
	}

	@Override
	public String calculateAlarmOperatorNote(GroupBase group, Event matchingEvent) {
		return null;
	}

	@Override
	public String calculateAlarmAdditionalText(GroupBase group, Event matchingEvent) {
		// For a group holding a trigger and one sub-alarm this gives "2 alarms in group BOX B1".
		return group.getAlarmList().size() + " alarms in group " + group.getName();
	}

	@Override
	public String calculateAlarmUserText(GroupBase group, Action action, Event matchingEvent) {
		// Unlike the other methods, this one accepts a null matching event and puts an empty
		// identifier in its place. The check in isMatchingEventCreatedByFramework uses the regexp
		// constant of the same service, so a changed format must still match it, or created alarms
		// are no longer recognized.
		return String.format(IM_Service_AlarmRecognition.PB_USER_TEXT_FORMAT, action.getActionId(),
				matchingEvent == null ? "" : matchingEvent.getIdentifier(), group.getName());
	}

	@Override
	public void calculateAlarmOtherAttribute(GroupBase group, Action action, Event matchingEvent) {
	}

	@Override
	public Long calculateNumberOfTotalAlarms(GroupBase group) {
		// The alarm count widened from int to long, for the same group list used in the additional
		// text.
		return (long) group.getAlarmList().size();
	}

	// ---------------------------------- the trouble ticket ----------------------------------

	@Override
	public String calculateTTSummary(GroupBase group, Event matchingEvent) {
		// This and the following trouble ticket methods only delegate, passing the group, this
		// problem and the matching event to IM_Service_TroubleTicket.
		return IM_Service_TroubleTicket.calculateSummary(group, this, matchingEvent);
	}

	@Override
	public String calculateTTDescription(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateDescription(group, this, matchingEvent);
	}

	@Override
	public String calculateTTLocation(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateLocation(group, this, matchingEvent);
	}

	@Override
	public String calculateTTFaultyEntity(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateFaultyEntity(group, this, matchingEvent);
	}

	@Override
	public TroubleTicketPriority calculateTTPriority(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculatePriority(group, this, matchingEvent);
	}

	@Override
	public String calculateTTCustomerId(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateCustomerId(group, this, matchingEvent);
	}

	@Override
	public LinkedHashSet<String> calculateTTImpactedEntities(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateImpactedEntities(group, this, matchingEvent);
	}

	@Override
	public LinkedHashSet<TroubleTicketGroupInfo> calculateTTGroupInfos(GroupBase group, Event matchingEvent) {
		return IM_Service_TroubleTicket.calculateGroupInfos(group, this, matchingEvent);
	}
}

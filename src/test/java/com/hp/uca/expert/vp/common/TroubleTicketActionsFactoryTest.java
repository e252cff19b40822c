/*
 * Tests two kinds of trouble ticket actions, a TeMIP factory built by hand and the UTTL one from
 * the problem's map. Each test creates, changes and closes a ticket and reads the events that each
 * completion callback queues on the dispatcher. TeMIP reports on the alarms, while UTTL reports on
 * the ticket itself, and also on the alarms when the scenario is named TopologyStatePropagator.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.troubleticket.AbstractTroubleTicketChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.troubleticket.TroubleTicketStatus;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPTroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.mediation.action.client.Action;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class TroubleTicketActionsFactoryTest extends ValuePackTestBase {

	@Test
	void temipTroubleTicketIsCreatedAndTheAlarmsHandled() throws Exception {
		// Built directly rather than taken from the problem, so its action reference and test mode
		// are set here.
		TeMIPTroubleTicketActionsFactory temip = new TeMIPTroubleTicketActionsFactory();
		temip.setActionReference("TeMIP_TT_localhost");
		temip.setTestMode(true);
		Action action = temip.createTroubleTicket(temip.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm,
				Collections.singletonList(subAlarm));
		assertEquals("CREATETT", command(action, "directiveName"));
		assertEquals("TT_SERVER .SM", command(action, "entityName"));
		// Only the sub-alarm, the one passed in the list, is sent as Selected_Alarm.
		assertEquals(subAlarm.getIdentifier(), command(action, "Selected_Alarm"));

		action.receiveResponse(Action.ActionStatus.Completed, null);
		// One state change per alarm, problem alarm first: each turns HANDLED with
		// problemInformation naming the ticket case FAKE100000.
		for (String handled : Arrays.asList(problemAlarm.getIdentifier(), subAlarm.getIdentifier())) {
			AlarmStateChange change = (AlarmStateChange) takeEvent();
			assertEquals(handled, change.getIdentifier());
			assertEquals("[problemState: NOT_HANDLED -> HANDLED, problemInformation: null -> [ TT_SERVER .SM Case FAKE100000 ]]",
					change.getAttributeChanges().getAttributeChange().toString());
		}

		// Closing by the case identifier FAKE100000 queues a single change, for the problem alarm
		// only; the expected old value is NOT_HANDLED, the state problemAlarm was built with.
		temip.closeTroubleTicket(temip.newAction(ActionReference.CLOSE), scenario, group, problem, "FAKE100000")
				.receiveResponse(Action.ActionStatus.Completed, null);
		AlarmStateChange closed = (AlarmStateChange) takeEvent();
		assertEquals(problemAlarm.getIdentifier(), closed.getIdentifier());
		assertEquals("[problemState: NOT_HANDLED -> CLOSED]", closed.getAttributeChanges().getAttributeChange().toString());
	}

	@Test
	void uttlTroubleTicketIsCreatedThenChanged() throws Exception {
		SupportedTroubleTicketActions uttl = problem.getSupportedTroubleTicketActions().get("UTTL");
		Action create = uttl.createTroubleTicket(uttl.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm,
				Collections.singletonList(subAlarm));
		// The default summary ends with the group name, BOX B1.
		assertEquals("Default TT summary for group = BOX B1", command(create, "summary"));
		create.receiveResponse(Action.ActionStatus.Completed, null);
		TroubleTicket tt = (TroubleTicket) takeEvent();
		assertEquals("Default TT summary for group = BOX B1", tt.getSummary());
		assertEquals(TroubleTicketPriority.Major, tt.getPriority());
		// Related alarms are expected in the order sub-alarm, problem alarm, and creation queues
		// nothing after the ticket.
		assertEquals(IM_Service_TroubleTicket.computeRelatedAlarms(Arrays.asList(subAlarm, problemAlarm)), tt.getRelatedAlarms());
		assertNull(takeEvent());

		// The ticket is put in the session and its event map so that the ungroup and close steps
		// below have a ticket to change.
		scenario.getSession().addEventInMap(tt, scenario.getSession().insert(tt));
		Action dissociate = uttl.dissociateTroubleTicket(uttl.newAction(ActionReference.UNGROUP), scenario, group, problem,
				Collections.singletonList(subAlarm), tt.getIdentifier());
		assertEquals("uca-example", command(dissociate, "userId"));
		dissociate.receiveResponse(Action.ActionStatus.Completed, null);
		// Dissociating the sub-alarm leaves only the problem alarm among the related alarms.
		assertEquals("[relatedAlarms: " + tt.getRelatedAlarms() + " -> " + IM_Service_TroubleTicket.computeRelatedAlarms(Collections.singletonList(problemAlarm)) + "]",
				((AbstractTroubleTicketChangeEvent) takeEvent()).getChangeSet().toString());

		Action close = uttl.closeTroubleTicket(uttl.newAction(ActionReference.CLOSE), scenario, group, problem, tt.getIdentifier());
		close.receiveResponse(Action.ActionStatus.Completed, null);
		assertEquals("[status: New -> " + TroubleTicketStatus.Resolved + "]", ((AbstractTroubleTicketChangeEvent) takeEvent()).getChangeSet().toString());
	}

	@Test
	void forTheTopologyStatePropagatorTheUttlTestCallbackHandlesTheAlarms() throws Exception {
		// This scenario name makes the UTTL creation callback also report on the alarms, as the
		// events below show.
		scenario.setScenarioName("TopologyStatePropagator");
		SupportedTroubleTicketActions uttl = problem.getSupportedTroubleTicketActions().get("UTTL");
		uttl.createTroubleTicket(uttl.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm,
				Collections.singletonList(subAlarm)).receiveResponse(Action.ActionStatus.Completed, null);

		// Events come ticket first, then the problem alarm, then the sub-alarm.
		String ttIdentifier = takeEvent().getIdentifier();
		assertEquals(problemAlarm.getIdentifier(), takeEvent().getIdentifier());
		AlarmStateChange subHandled = (AlarmStateChange) takeEvent();
		assertEquals(subAlarm.getIdentifier(), subHandled.getIdentifier());
		// The second attribute change of the sub-alarm refers to the ticket as DOMAIN .uttl
		// ELEMENT followed by its identifier.
		assertEquals("DOMAIN .uttl ELEMENT " + ttIdentifier, subHandled.getAttributeChanges().getAttributeChange().get(1).getNewValue());
	}
}

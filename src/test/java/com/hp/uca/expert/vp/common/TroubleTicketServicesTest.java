/*
 * Tests the static trouble ticket services and the problem's TT field calculations. Creation
 * fields come from tags in the problem alarm's passing-filter params; here a tag that names an
 * alarm field yields that field's value, and other text is used as it stands. Other tests parse
 * ticket identifiers out of problemInformation, cover the watchdog item that delays ticket
 * creation, and apply an attribute change set to a ticket.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.troubleticket.ChangeOfAttribute;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketAttributeChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.troubleticket.TroubleTicketStatus;
import com.hp.uca.expert.vp.common.services.IM_Service_Cache;
import com.hp.uca.expert.vp.common.services.IM_Service_TT_Lifecycle;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.expert.vp.example.ExampleProblem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TroubleTicketServicesTest extends ValuePackTestBase {

	/**
	 * Takes name and value pairs, so an odd count fails on the last name; each call replaces the
	 * context's params map, dropping tags set before.
	 */
	private void tags(String... nameValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		problemAlarm.getPassingFiltersParams().put(ExampleProblem.CONTEXT_NAME, params);
	}

	/**
	 * Only name and new value are set; the old value stays null, which shows as null -> in the
	 * change text.
	 */
	private static ChangeOfAttribute change(String name, Object newValue) {
		ChangeOfAttribute change = new ChangeOfAttribute();
		change.setName(name);
		change.setNewValue(newValue);
		return change;
	}

	@Test
	void troubleTicketFieldsAreCalculatedFromTheTags() throws Exception {
		tags("TT.Creation.Summary", "originatingManagedEntity", "TT.Creation.Description", "Link down",
				"TT.Creation.ImpactedEntities", "originatingManagedEntity . name", "TT.Creation.Priority", "perceivedSeverity");
		assertEquals("BOX B1 PIT p1", problem.calculateTTSummary(group, problemAlarm));
		assertEquals("Link down", problem.calculateTTDescription(group, problemAlarm));
		// The path originatingManagedEntity . name is expected to give two entities, the managed
		// entity text and BOX B1.
		assertEquals("[BOX B1 PIT p1, BOX B1]", problem.calculateTTImpactedEntities(group, problemAlarm).toString());
		assertEquals(TroubleTicketPriority.Critical, problem.calculateTTPriority(group, problemAlarm));
		assertNull(problem.calculateTTFaultyEntity(group, problemAlarm));

		// The tag minor gives Minor, while naming the additionalText field gives Major.
		tags("TT.Creation.Priority", "minor");
		assertEquals(TroubleTicketPriority.Minor, problem.calculateTTPriority(group, problemAlarm));
		tags("TT.Creation.Priority", "additionalText");
		assertEquals(TroubleTicketPriority.Major, problem.calculateTTPriority(group, problemAlarm));
	}

	@Test
	void troubleTicketIdentifiersAreParsedFromProblemInformation() {
		// The first identifier is the text between the opening bracket and the first comma,
		// without surrounding spaces: [ TT_SERVER .SM Case 1, Case 2 ] gives TT_SERVER .SM Case 1.
		assertEquals("TT_SERVER .SM Case 1", IM_Service_TroubleTicket.extractFirstTTIdentifierFromProblemInformation("[ TT_SERVER .SM Case 1, Case 2 ]"));
		assertEquals("TT1", IM_Service_TroubleTicket.extractFirstTTIdentifierFromProblemInformation("[TT1, TT2]"));
		assertNull(IM_Service_TroubleTicket.extractFirstTTIdentifierFromProblemInformation(null));
		// The empty entry between two commas is dropped, leaving TT1 and TT2.
		List<String> identifiers = IM_Service_TroubleTicket.getTTIdentifiersAsList("[TT1, , TT2]");
		assertEquals(Arrays.asList("TT1", "TT2"), identifiers);
		assertTrue(IM_Service_TroubleTicket.isAnyTTIdentifierIncluded(identifiers, Arrays.asList("TT2")));
		// Building a related-alarm entry from the sub-alarm and parsing it back gives the
		// sub-alarm's identifier.
		assertEquals(subAlarm.getIdentifier(), IM_Service_TroubleTicket.extractIdAndSourceIdFromRelatedAlarm(
				IM_Service_TroubleTicket.computeRelatedAlarm(subAlarm)).getIdentifier());
	}

	@Test
	void creationDelayIsRescheduledAsAWatchdogItem() throws Exception {
		// Rescheduling twice with a 5000 ms delay replaces the first watchdog item: only the
		// second is cached for the group and kept in the scenario.
		Integer first = IM_Service_TroubleTicket.rescheduleTroubleTicketCreation(scenario, group, 5000L);
		Integer second = IM_Service_TroubleTicket.rescheduleTroubleTicketCreation(scenario, group, 5000L);
		assertEquals(second, IM_Service_Cache.getTroubleTicketWatchdogItem(group));
		assertEquals("[" + second + "]", scenario.getWatchdogItems().keySet().toString());

		// Cancelling returns the pending item and removes it; a second cancel finds none and gives
		// null.
		assertEquals(second, IM_Service_TroubleTicket.cancelTroubleTicketPendingCreation(scenario, group));
		assertTrue(scenario.getWatchdogItems().isEmpty());
		assertNull(IM_Service_TroubleTicket.cancelTroubleTicketPendingCreation(scenario, group));
		// Each reschedule gets a new item number.
		assertFalse(first.equals(second));
	}

	@Test
	void changeSetsAreAppliedToTheTroubleTicket() {
		TroubleTicket tt = new TroubleTicket("TT1");
		TroubleTicketAttributeChangeEvent event = new TroubleTicketAttributeChangeEvent("TT1");
		event.setEventTime(1000L);
		event.setChangeSet(Arrays.asList(change("status", TroubleTicketStatus.Resolved), change("summary", "Fixed"),
				change("region", "south"), change("resolvedTimestamp", "not a time")));

		// The known fields are set, region and resolvedTimestamp go to custom fields with the
		// timestamp kept as the text not a time, and the whole set is recorded under event time
		// 1000 with no state change.
		IM_Service_TT_Lifecycle.updateTroubleTicketFields(event.getChangeSet(), tt);
		IM_Service_TT_Lifecycle.updateTroubleTicketChangeSets(event.getChangeSet(), event, tt);
		assertEquals(TroubleTicketStatus.Resolved, tt.getStatus());
		assertEquals("Fixed", tt.getSummary());
		assertEquals("south", tt.getCustomFields().get("region"));
		assertEquals("not a time", tt.getCustomFields().get("resolvedTimestamp"));
		assertEquals("[status: null -> Resolved, summary: null -> Fixed, region: null -> south, resolvedTimestamp: null -> not a time]",
				tt.getAttributeValueChanges().get(1000L).toString());
		assertNull(tt.getStateChanges());
	}
}

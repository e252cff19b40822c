/*
 * Runs the extended life cycle over alarms, states and trouble tickets, with two top filters added
 * to the scenario. One is a signature filter on the source identifier that carries a PatternId
 * parameter; the other is the problem's own filter on CRITICAL severity, which carries a tag.
 * States and trouble tickets go through doLifecycleProcessing and are then looked for in the
 * session's facts, while events go through enrichment and doFilter.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.filter.TopFilterType;
import com.hp.uca.expert.state.State;
import com.hp.uca.expert.troubleticket.ChangeOfAttribute;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketDeleteEvent;
import com.hp.uca.expert.troubleticket.TroubleTicketStatusChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicketStatus;
import com.hp.uca.expert.vp.common.lifecycle.MixEventsAndStateLifeCycleExtended;
import com.hp.uca.expert.vp.example.ExampleProblem;
import com.hp.uca.expert.vp.im.statuses.StateHelper;
import com.hp.uca.expert.vp.im.statuses.StatusBase;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LifeCycleTest extends ValuePackTestBase {

	private MixEventsAndStateLifeCycleExtended lifeCycle;

	@BeforeEach
	void setUp() {
		// The life cycle is built only after both filters are added to the scenario, so that it
		// sees them.
		TopFilterType signature = new TopFilterType("AlarmSignature");
		signature.getConditions().put("sourceIdentifier", "TeMIP EMS");
		signature.getParams().put("PatternId", "P1");
		TopFilterType filter = new TopFilterType(ExampleProblem.CONTEXT_NAME);
		filter.getConditions().put("perceivedSeverity", "CRITICAL");
		filter.getTags().add("UTTL");
		scenario.getFilters().getTopFilter().add(signature);
		scenario.getFilters().getTopFilter().add(filter);
		lifeCycle = new MixEventsAndStateLifeCycleExtended(scenario);
	}

	/**
	 * Builds each state with the same identifier, so that successive calls are expected to update
	 * one fact rather than insert new ones.
	 */
	private State state(StatusBase status) {
		State state = new State();
		state.setIdentifier("service S1");
		StateHelper.setStatus(state, status.toString(), status.ordinal());
		lifeCycle.doLifecycleProcessing(state);
		return state;
	}

	@Test
	void eventsAreSignedFilteredAndStatesKeptInWorkingMemory() {
		// Enrichment is expected to attach the signature filter's parameters as inherited
		// parameters, with no inherited tags, and to leave the passing-filter parameters empty.
		Alarm signed = (Alarm) lifeCycle.enrichmentBeforeFilter(problemAlarm);
		assertEquals(Collections.singletonMap("AlarmSignature", Collections.singletonMap("PatternId", "P1")),
				signed.getSignature().getInheritedParameters());
		assertNull(signed.getSignature().getInheritedTags());
		assertTrue(signed.getPassingFiltersParams().isEmpty());

		// A passing alarm is returned as is, with its passing filter and tag recorded; a MINOR
		// alarm fails the CRITICAL condition and gives null, while a state change event passes
		// through unchanged.
		assertSame(problemAlarm, lifeCycle.doFilter(problemAlarm));
		assertEquals(Collections.singleton(ExampleProblem.CONTEXT_NAME), problemAlarm.getPassingFilters());
		assertEquals(Collections.singleton("UTTL"), problemAlarm.getPassingFiltersTags().get(ExampleProblem.CONTEXT_NAME));
		subAlarm.setPerceivedSeverity(PerceivedSeverity.MINOR);
		assertNull(lifeCycle.doFilter(subAlarm));
		AlarmStateChange change = new AlarmStateChange();
		assertSame(change, lifeCycle.doFilter(change));

		// HIGH inserts the state, LOW updates it in place and marks it changed, and OK marks it
		// for retraction, after which no event with that identifier is left in the map.
		State inserted = state(StatusBase.HIGH);
		assertTrue(scenario.getSession().getFacts().contains(inserted));
		state(StatusBase.LOW);
		assertEquals("LOW", inserted.getStatus());
		assertTrue(inserted.hasChanged());
		state(StatusBase.OK);
		assertTrue(inserted.isAboutToBeRetracted());
		assertNull(scenario.getSession().findEventInMap("service S1"));
	}

	@Test
	void troubleTicketEventsChangeOnlyATroubleTicketInWorkingMemory() {
		// A status change for a ticket that is not in working memory gives null and adds nothing;
		// once the ticket has been processed, the same event sets its status and records one state
		// change.
		TroubleTicketStatusChangeEvent resolved = new TroubleTicketStatusChangeEvent("TT1");
		ChangeOfAttribute status = new ChangeOfAttribute();
		status.setName("status");
		status.setNewValue(TroubleTicketStatus.Resolved);
		resolved.setChangeSet(Collections.singletonList(status));
		assertNull(lifeCycle.doFilter(resolved));
		assertNull(scenario.getSession().findEventInMap("TT1"));

		TroubleTicket tt = new TroubleTicket("TT1");
		lifeCycle.doLifecycleProcessing(tt);
		assertNull(lifeCycle.doFilter(resolved));
		assertEquals(TroubleTicketStatus.Resolved, tt.getStatus());
		assertEquals(1, tt.getStateChanges().size());

		// A delete event marks the ticket for retraction and removes it from the session's facts.
		assertNull(lifeCycle.doFilter(new TroubleTicketDeleteEvent("TT1")));
		assertTrue(tt.isAboutToBeRetracted());
		assertFalse(scenario.getSession().getFacts().contains(tt));
	}
}

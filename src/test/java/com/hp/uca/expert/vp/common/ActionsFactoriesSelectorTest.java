/*
 * Checks how the problem picks an action factory for an alarm, and a trouble-ticket factory, using
 * the problem and alarm fixtures of the test base. Each test changes those fixtures step by step,
 * so each later assertion depends on the settings made before it, such as a cleared default name.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.vp.common.actions.temip.TeMIPTroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.example.ExampleProblem;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ActionsFactoriesSelectorTest extends ValuePackTestBase {

	/**
	 * Wraps the selection so that a null choice compares as a null name instead of throwing.
	 */
	private String chosen() throws Exception {
		SupportedActions chosen = problem.chooseSupportedActions(problemAlarm, problem);
		return chosen == null ? null : chosen.getName();
	}

	@Test
	void choosesTheFactoryBySourceIdentifierThenDefault() throws Exception {
		// Only the part before '/' is expected to name the factory: "Simulator/flow1" selects the
		// factory keyed "Simulator", while a null source falls back to the configured default.
		problemAlarm.setSourceIdentifier("Simulator/flow1");
		assertEquals("Simulator", chosen());
		problemAlarm.setSourceIdentifier("DB");
		assertEquals("DB", chosen());
		problemAlarm.setSourceIdentifier(null);
		assertEquals("TeMIP", chosen());
	}

	@Test
	void theDefaultOrTheOnlyFactoryForAnUnknownSource() throws Exception {
		problemAlarm.setSourceIdentifier("Other/flow1");
		assertEquals("TeMIP", chosen());
		// With the default cleared and several factories configured, no factory is chosen; once
		// the map holds a single entry, that entry is returned even for an unknown source.
		problem.setDefaultActionName(null);
		assertNull(chosen());

		problem.setSupportedActions(Collections.singletonMap("DB", problem.getSupportedActions().get("DB")));
		assertEquals("DB", chosen());
	}

	@Test
	void choosesTheTroubleTicketFactoryByTagThenFilterTagThenDefault() throws Exception {
		TeMIPTroubleTicketActionsFactory temip = new TeMIPTroubleTicketActionsFactory();
		temip.setName("TeMIP TT");
		problem.getSupportedTroubleTicketActions().put(temip.getName(), temip);
		// Adding a second trouble-ticket factory still leaves the configured default chosen until
		// that default is cleared.
		assertEquals("UTTL", problem.chooseSupportedTroubleTicketActions(problemAlarm, problem).getName());
		problem.setDefaultTroubleTicketAction(null);
		assertNull(problem.chooseSupportedTroubleTicketActions(problemAlarm, problem));

		// A filter tag naming a factory selects it even with no default, and a "TT.System.Name"
		// filter parameter set afterwards wins over the tag.
		problemAlarm.getPassingFiltersTags().put(ExampleProblem.CONTEXT_NAME, Collections.singleton("TeMIP TT"));
		assertEquals("TeMIP TT", problem.chooseSupportedTroubleTicketActions(problemAlarm, problem).getName());

		problemAlarm.getPassingFiltersParams().put(ExampleProblem.CONTEXT_NAME, Collections.singletonMap("TT.System.Name", "UTTL"));
		assertEquals("UTTL", problem.chooseSupportedTroubleTicketActions(problemAlarm, problem).getName());
	}
}

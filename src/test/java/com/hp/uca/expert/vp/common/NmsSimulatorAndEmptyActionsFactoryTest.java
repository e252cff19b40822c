/*
 * Checks the parameters that the simulator factory puts into its actions, its history navigation
 * and its alarm creation. It also checks that the empty factory answers each of the shown calls
 * with null. The simulator factory comes from the problem's supported actions, and creation is
 * observed through the written-alarm list of the database factory.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.vp.common.actions.EmptyActionsFactory;
import com.hp.uca.expert.vp.common.actions.db.DBActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.mediation.action.client.Action;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class NmsSimulatorAndEmptyActionsFactoryTest extends ValuePackTestBase {

	@Test
	void simulatorDirectivesNameFlowAndAlarmAndCreationIsForwarded() throws Exception {
		SupportedActions simulator = problem.getSupportedActions().get("Simulator");
		// The flow name is expected to come from the part of the source identifier after '/'.
		problemAlarm.setSourceIdentifier("Simulator/flow1");
		Action acknowledge = simulator.acknowledgeAlarm(simulator.newAction(ActionReference.ACK), scenario, problemAlarm, problem);
		assertEquals("flow1", command(acknowledge, "flowName"));
		assertEquals(problemAlarm.getIdentifier(), command(acknowledge, "identifier"));

		// With a grouping key already present, navigation yields two keys separated by a space and
		// reports 2 total alarms; the new key is also written back to the alarm.
		problemAlarm.setCustomFieldValue("groupingKey", "<M><SEM>PB<OC>.UCA_OC<AO>1000000");
		Action navigation = simulator.setHistoryNavigation(simulator.newAction(ActionReference.SETHISTORY), scenario, problemAlarm, Qualifier.ProblemAlarm);
		assertEquals("ProblemAlarm", command(navigation, "pb"));
		assertEquals("2", command(navigation, "numberOfTotalAlarms"));
		assertEquals("<M><SEM>PB<OC>.UCA_OC<AO>1000000 <M><SEM>PB<OC>.UCA_OC<AO>100000", command(navigation, "groupingKey"));
		assertEquals(command(navigation, "groupingKey"), problemAlarm.getCustomFieldValue("groupingKey"));

		// an alarm without recognition key out of propagation: no navigation to reset
		navigation = simulator.setHistoryNavigation(simulator.newAction(ActionReference.SETHISTORY), scenario, new Alarm(), PropagationQualifier.No);
		assertNull(command(navigation, "pb"));

		// Creation returns no action but adds exactly one entry to the written-alarm list, counted
		// before and after the call.
		int written = DBActionsFactory.getWrittenAlarms().size();
		assertNull(simulator.createAlarm(simulator.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm));
		assertEquals(written + 1, DBActionsFactory.getWrittenAlarms().size());
	}

	@Test
	void emptyFactoryAnswersNoDirective() throws Exception {
		// Null actions are passed in, and null comes back for each call.
		EmptyActionsFactory empty = new EmptyActionsFactory();
		List<Alarm> children = Collections.singletonList(subAlarm);
		assertNull(empty.createAlarm(null, scenario, group, problem, problemAlarm));
		assertNull(empty.clearAlarm(null, scenario, problemAlarm, problem));
		assertNull(empty.acknowledgeAlarm(null, scenario, problemAlarm, problem));
		assertNull(empty.associateAlarmsForHistoryNavigation(null, scenario, group, children, problem));
		assertNull(empty.setHistoryNavigation(null, scenario, problemAlarm, Qualifier.ProblemAlarm));
		assertNull(empty.handleAlarm(null, scenario, problemAlarm, problem, "TT1"));
		assertNull(empty.getDefaultSynchronizationKey());
	}
}

/*
 * Plays the host's part for a value pack from a command line. It reads the factories from
 * example/actions.xml and prints them, then wires those factories and their defaults into an
 * ExampleProblem attached to a test scenario. It builds a group of a trigger and a sub-alarm and
 * lets the problem choose a factory for the trigger. That factory creates the alarm-creation
 * action; a Completed response is then simulated, and the alarm the callback enqueued is read
 * back. The steps depend on this order: factories are instantiated before their maps are used, and
 * the problem is wired before it chooses.
 */
package com.hp.uca.expert.vp.example;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.testmaterial.CreateTestContext;
import com.hp.uca.expert.vp.im.config.DisplayHelper;
import com.hp.uca.mediation.action.client.Action;

import java.io.File;

/**
 * Does the host's part for a value pack: configures its action factories, builds a scenario with a group of two alarms,
 * asks the chosen factory, in test mode, for the action creating the problem alarm, and runs its callback.
 */
public class ExampleValuePack {

	public static void main(String[] args) throws Exception {
		ExampleActionsInstantiator instantiator = new ExampleActionsInstantiator(new File("example/actions.xml"));
		instantiator.instantiateSupportedActions(true, true);
		instantiator.instantiateSupportedTroubleTicketActions(true);

		// Collects the display text of both factory kinds so it prints as one block.
		StringBuffer configuration = new StringBuffer("Configured factories:");
		DisplayHelper.displayActionsFactory(configuration, instantiator.getSupportedActionsMap().values());
		DisplayHelper.displayTroubleTicketActionsFactory(configuration, instantiator.getSupportedTroubleTicketActionsMap().values());
		System.out.println(configuration);

		ScenarioImpl scenario = CreateTestContext.prepareDummyScenario();
		ExampleProblem problem = new ExampleProblem();
		// The problem receives the instantiator's maps and defaults, so the choice made below is
		// limited to the configured factories.
		problem.setScenario(scenario);
		problem.setSupportedActions(instantiator.getSupportedActionsMap());
		problem.setDefaultActionName(instantiator.getDefaultActionName());
		problem.setSupportedTroubleTicketActions(instantiator.getSupportedTroubleTicketActionsMap());
		problem.setDefaultTroubleTicketAction(instantiator.getDefaultTroubleTicketAction());

		Alarm trigger = CreateTestContext.prepareDummyAlarm();
		// The factory choice below is reported against this source identifier.
		trigger.setSourceIdentifier("TeMIP/oc_flow");
		// Built from the trigger, then given its own identifier so the group holds two distinct
		// alarms.
		Alarm subAlarm = new Alarm(trigger);
		subAlarm.setIdentifier("operation_context .uca_oc alarm_object 100001");
		Group group = new Group("BOX B1", problem);
		group.addAlarm(trigger, Qualifier.Trigger);
		group.addAlarm(subAlarm, Qualifier.SubAlarm);
		// Registers the group in the scenario that is handed to the factory.
		scenario.getGroups().add(group);

		SupportedActions factory = problem.chooseSupportedActions(trigger, problem);
		System.out.println("\nFactory chosen for source identifier " + trigger.getSourceIdentifier() + ": " + factory.getName());

		// newAction gives a fresh creation action that createAlarm fills for this scenario, group,
		// problem and trigger.
		Action action = factory.createAlarm(factory.newAction(ActionReference.CREATE), scenario, group, problem, trigger);
		System.out.println("\n" + action.toFormattedString());

		// Simulates the mediation answering Completed, with no further data, which runs the
		// action's callback.
		action.receiveResponse(Action.ActionStatus.Completed, null);
		// The callback's result is taken from the engine dispatcher's queue and is expected to be
		// an Alarm.
		Alarm created = (Alarm) Bootstrap.getInstance().getDispatcher().takeEvent();
		System.out.println("\nEnqueued by the callback: " + created.toFormattedString());
	}
}

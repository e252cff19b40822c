/*
 * Builds a fresh fixture before each test: the value pack's actions read from example/actions.xml,
 * a dummy scenario with a Spring context, an ExampleProblem wired to those actions, and a group
 * BOX B1 holding a problem alarm and its sub-alarm. Events pass through the dispatcher reached via
 * Bootstrap.getInstance(), which tests read with takeEvent; command and respondFailed read and
 * answer actions.
 */
package com.hp.uca.expert.vp.common;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.JDBCAlarmForwarder;
import com.hp.uca.expert.engine.Bootstrap;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.common.testmaterial.CreateTestContext;
import com.hp.uca.expert.vp.example.ExampleActionsInstantiator;
import com.hp.uca.expert.vp.example.ExampleProblem;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.context.support.GenericApplicationContext;
import org.xml.sax.InputSource;

/**
 * The value pack of example/actions.xml in test mode: its problem, a scenario and a group of two alarms.
 */
abstract class ValuePackTestBase {

	protected ExampleActionsInstantiator instantiator;
	protected ScenarioImpl scenario;
	protected ExampleProblem problem;
	protected Group group;
	protected Alarm problemAlarm;
	protected Alarm subAlarm;

	@BeforeEach
	void setUpValuePack() throws Exception {
		// Drains events an earlier test left on the dispatcher, which is reached through the
		// static Bootstrap.getInstance(); the loop stops at the first null.
		while (takeEvent() != null) {
			// events of another test
		}
		// A relative path, resolved against the working directory of the test run.
		instantiator = new ExampleActionsInstantiator(new File("example/actions.xml"));
		instantiator.instantiateSupportedActions(true, true);
		instantiator.instantiateSupportedTroubleTicketActions(true);

		scenario = CreateTestContext.prepareDummyScenario();
		// The context is refreshed before it is handed over, as a GenericApplicationContext gives
		// no beans, such as jdbcAlarmForwarder, until refreshed.
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("jdbcAlarmForwarder", JDBCAlarmForwarder.class);
		context.refresh();
		scenario.setVPApplicationContext(context);

		problem = new ExampleProblem();
		problem.setScenario(scenario);
		problem.setSupportedActions(instantiator.getSupportedActionsMap());
		problem.setDefaultActionName(instantiator.getDefaultActionName());
		problem.setSupportedTroubleTicketActions(instantiator.getSupportedTroubleTicketActionsMap());
		problem.setDefaultTroubleTicketAction(instantiator.getDefaultTroubleTicketAction());

		problemAlarm = CreateTestContext.prepareDummyAlarm();
		// A copy of the problem alarm that differs only in its identifier, object 100001, so both
		// share source identifier and severity.
		subAlarm = new Alarm(problemAlarm);
		subAlarm.setIdentifier("operation_context .uca_oc alarm_object 100001");
		group = new Group("BOX B1", problem);
		group.addAlarm(problemAlarm, Qualifier.ProblemAlarm);
		group.addAlarm(subAlarm, Qualifier.SubAlarm);
		// Added to the scenario so that lookups through scenario.getGroups() find it.
		scenario.getGroups().add(group);
	}

	protected static Event takeEvent() {
		return Bootstrap.getInstance().getDispatcher().takeEvent();
	}

	/**
	 * @return the value of the first command of the action with that key, null when there is none
	 */
	protected static String command(Action action, String key) {
		for (ActionRequest.Command.Entry e : action.getCommand().getEntry()) {
			if (e.getKey().equals(key)) {
				return e.getValue();
			}
		}
		return null;
	}

	/**
	 * The mediation client's part: the action failed with that response text.
	 */
	protected static void respondFailed(Action action, String responseText) throws Exception {
		// The text is inserted unescaped inside a response element, so it must be well-formed XML
		// content.
		action.receiveResponse(Action.ActionStatus.Failed, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<response>" + responseText + "</response>"))).getDocumentElement());
	}
}

/*
 * Checks how factories build actions for commands and attach callbacks. It covers the action
 * reference and synchronization key of a new action, and the callback that turns a completed
 * response into an alarm state change. It also covers which callbacks are attached outside test
 * mode. Events raised by callbacks are read back with takeEvent from the test base.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactoryCallbacks;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.KV;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.mediation.action.client.Action;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommonFactoryTest extends ValuePackTestBase {

	@Test
	void buildsTheActionOfACommandWithItsCallback() throws Exception {
		SupportedActions simulator = problem.getSupportedActions().get("Simulator");
		// The key/value list becomes the command parameters of the action, which are read back
		// through the base helper command.
		Action umb = simulator.newAction(ActionReference.ACK, "identifier", Arrays.asList(new KV("flowName", "flow1")));
		assertEquals("NmsSimulator_Acknowledge", umb.getActionReference());
		assertEquals("identifier", umb.getSynchronizationKey());
		assertEquals("flow1", command(umb, "flowName"));

		TeMIPActionsFactory temip = (TeMIPActionsFactory) problem.getSupportedActions().get("TeMIP");
		// Without an explicit key, the action takes the factory's default synchronization key,
		// here "entityName".
		Action action = temip.newAction(ActionReference.CLEAR);
		assertEquals("TeMIP_AO_Directives_localhost", action.getActionReference());
		assertEquals("entityName", action.getSynchronizationKey());

		// The callback is found by class and method name and is given the trailing arguments; a
		// Completed response is expected to queue a state change whose first attribute change has
		// the new value CLEARED.
		temip.createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "clearAlarmCallback", scenario, action, problemAlarm);
		action.receiveResponse(Action.ActionStatus.Completed, null);
		AlarmStateChange cleared = (AlarmStateChange) takeEvent();
		assertEquals("CLEARED", cleared.getAttributeChanges().getAttributeChange().get(0).getNewValue());
	}

	@Test
	void outsideTestModeOnlyExistingCallbacksAreAttached() throws Exception {
		TeMIPActionsFactory temip = (TeMIPActionsFactory) problem.getSupportedActions().get("TeMIP");
		// Outside test mode a clear action still gets a callback but a terminate action gets none,
		// and a completed clear is expected to queue no event.
		temip.setTestMode(false);
		Action clear = temip.clearAlarm(temip.newAction(ActionReference.CLEAR), scenario, problemAlarm, problem);
		Action terminate = temip.terminateAlarm(temip.newAction(ActionReference.TERMINATE), scenario, problemAlarm, problem);

		assertNotNull(clear.getCallback());
		assertNull(terminate.getCallback());
		clear.receiveResponse(Action.ActionStatus.Completed, null);
		assertNull(takeEvent());
	}
}

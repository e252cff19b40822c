/*
 * Tests the TeMIP alarm actions factory of the value pack that ValuePackTestBase builds. Each test
 * gets an action from newAction with an ActionReference and checks its command entries through
 * command(). It then plays the mediation client with receiveResponse and reads what the callback
 * queued on the dispatcher with takeEvent. JUnit 5 runs the base class's @BeforeEach first, so
 * setUp can already read the problem's supported actions.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.state.State;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.vp.im.config.LongItem;
import com.hp.uca.expert.vp.im.config.Longs;
import com.hp.uca.mediation.action.client.Action;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeMIPActionsFactoryTest extends ValuePackTestBase {

	/**
	 * The factory registered under the key TeMIP; the cast gives access to its TeMIP setters and
	 * to computeGroupingKeys.
	 */
	private TeMIPActionsFactory temip;

	@BeforeEach
	void setUp() {
		temip = (TeMIPActionsFactory) problem.getSupportedActions().get("TeMIP");
	}

	@Test
	void createsTheProblemAlarmAndTheTestCallbackSendsIt() throws Exception {
		Action action = temip.createAlarm(temip.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm);
		assertEquals("CREATE", command(action, "directiveName"));
		assertEquals("operation_context .uca_pb_oc alarm_object 0", command(action, "entityName"));
		assertEquals(problemAlarm.getIdentifier(), command(action, "Reference_Alarm"));
		assertEquals("No Synchronization Key", action.getSynchronizationKey());

		// A Completed response with no response document stands for the mediation client; the
		// callback then queues the created alarm, so takeEvent returns it rather than null.
		action.receiveResponse(Action.ActionStatus.Completed, null);
		Alarm created = (Alarm) takeEvent();
		// Only the prefix is fixed: the object number given to the created alarm is not checked.
		assertTrue(created.getIdentifier().startsWith("operation_context .uca_pb_oc alarm_object "));
		assertEquals("Problem BOX B1", created.getProbableCause());
		// The User_Text sent with the command comes back in the custom field userText.
		assertEquals(command(action, "User_Text"), created.getCustomFieldValue("userText"));

		// created for a state, recognized by its additional information
		temip.setAttributeUsedForKeyDuringRecognition("additionalInformation");
		// A state named like the group, BOX B1, is the source this time instead of an alarm.
		State state = new State();
		state.setIdentifier("BOX B1");
		action = temip.createAlarm(temip.newAction(ActionReference.CREATE), scenario, group, problem, state);
		action.receiveResponse(Action.ActionStatus.Completed, null);
		created = (Alarm) takeEvent();
		// The value sent under the key-creation attribute returns as the created alarm's
		// additionalInformation, the attribute chosen for recognition above.
		assertEquals(command(action, temip.getAttributeUsedForKeyPbAlarmCreation()), created.getAdditionalInformation());
	}

	@Test
	void groupingIsCancelledPastMaxChildrenLengthOrWithoutMatchingChild() throws Exception {
		List<Alarm> children = Collections.singletonList(subAlarm);
		Action grouping = temip.associateAlarmsForHistoryNavigation(temip.newAction(ActionReference.GROUP), scenario, group, children, problem);
		// The child entry carries the sub-alarm's object number 100001, with MASTER: in front.
		assertEquals("MASTER:C:TeMIP:.UCA_OC#100001", command(grouping, "Child"));
		grouping.receiveResponse(Action.ActionStatus.Completed, null);
		// Completing the grouping writes the entry without MASTER: into the problem alarm's
		// children, followed by a space.
		assertEquals("C:TeMIP:.UCA_OC#100001 ", problemAlarm.getChildren());

		// With a source identifier that differs from the problem alarm's, the factory returns null
		// instead of an action.
		subAlarm.setSourceIdentifier("Other EMS");
		assertNull(temip.associateAlarmsForHistoryNavigation(temip.newAction(ActionReference.GROUP), scenario, group, children, problem));

		subAlarm.setSourceIdentifier(problemAlarm.getSourceIdentifier());
		// Sets MAX_CHILDREN_LENGTH_KEYWORD to 20, fewer than the 22 characters of the child entry
		// C:TeMIP:.UCA_OC#100001 alone; with the source identifier restored, this limit is the
		// only change from the first call, and the test expects null.
		Longs longs = new Longs();
		LongItem max = new LongItem();
		max.setKey(TeMIPActionsFactory.MAX_CHILDREN_LENGTH_KEYWORD);
		max.setValue(20);
		longs.getLong().add(max);
		temip.setLongs(longs);
		temip.computeLongs();
		assertNull(temip.associateAlarmsForHistoryNavigation(temip.newAction(ActionReference.GROUP), scenario, group, children, problem));
	}

	@Test
	void historyNavigationSetsGroupingKeysAndProblemCounts() throws Exception {
		// For the problem alarm, Pb names the qualifier and the grouping key starts with <M>; the
		// outstanding count is 2, the two alarms of the base group.
		Action problemNavigation = temip.setHistoryNavigation(temip.newAction(ActionReference.SETHISTORY), scenario, problemAlarm, Qualifier.ProblemAlarm);
		assertEquals("ProblemAlarm", command(problemNavigation, "Pb"));
		assertEquals("<M><SEM>PB<OC>.UCA_OC<AO>100000", command(problemNavigation, "Grouping_Keys"));
		assertEquals("MAJOR", command(problemNavigation, "Perceived_Severity"));
		assertEquals("2", command(problemNavigation, "Number_Of_Outstanding_Alarms"));

		Action subNavigation = temip.setHistoryNavigation(temip.newAction(ActionReference.SETHISTORY), scenario, subAlarm, Qualifier.SubAlarm);
		assertEquals("<SEM>PB<OC>.UCA_OC<AO>100000", command(subNavigation, "Grouping_Keys"));
		// On completion the callback queues one attribute change that sets pb and groupingKeys
		// from empty text.
		subNavigation.receiveResponse(Action.ActionStatus.Completed, null);
		assertEquals("[pb:  -> SubAlarm, groupingKeys:  -> <SEM>PB<OC>.UCA_OC<AO>100000]",
				((AlarmAttributeValueChange) takeEvent()).getAttributeChanges().getAttributeChange().toString());

		// a master whose id is a part of the other master's id is a key of its own
		Alarm master = new Alarm(problemAlarm);
		// Object number 10000 is a prefix of 100000, the problem alarm's; the test expects the two
		// masters to give two separate keys.
		master.setIdentifier("operation_context .uca_oc alarm_object 10000");
		Group other = new Group("BOX B2", problem);
		other.addAlarm(master, Qualifier.ProblemAlarm);
		other.addAlarm(subAlarm, Qualifier.SubAlarm);
		// The second group puts the sub-alarm under two masters, so its keys list both, separated
		// by a space.
		scenario.getGroups().add(other);
		assertEquals("<SEM>PB<OC>.UCA_OC<AO>100000 <SEM>PB<OC>.UCA_OC<AO>10000", temip.computeGroupingKeys(scenario, subAlarm, Qualifier.SubAlarm));
	}

	@Test
	void knownFailuresAreAcknowledged() throws Exception {
		temip.setTestMode(false);
		Action clear = temip.clearAlarm(temip.newAction(ActionReference.CLEAR), scenario, problemAlarm, problem);
		Action acknowledge = temip.acknowledgeAlarm(temip.newAction(ActionReference.ACK), scenario, problemAlarm, problem);
		Action update = temip.updateAlarm(temip.newAction(ActionReference.SETATTR), scenario, problemAlarm, problem, Collections.emptyList());

		// The first two texts are failures the factory accepts, so their actions end Completed;
		// Access denied leaves the update Failed.
		respondFailed(clear, "This Alarm Object is already in requested state");
		respondFailed(acknowledge, "Entity NonExistent");
		respondFailed(update, "Access denied");
		assertEquals(Action.ActionStatus.Completed, clear.getActionStatus());
		assertEquals(Action.ActionStatus.Completed, acknowledge.getActionStatus());
		assertEquals(Action.ActionStatus.Failed, update.getActionStatus());
	}
}

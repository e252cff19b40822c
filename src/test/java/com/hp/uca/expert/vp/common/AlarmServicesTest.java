/*
 * Covers several static services: reading tags from a problem alarm's user text, flagging a group
 * for navigation update together with a session update, and per-event cached values. It also
 * covers the temporary status of an alarm and utility lookups of beans, files and percentages. All
 * tests use the fixtures of the test base. The navigation test replaces the scenario's session
 * with one that records the facts it is asked to update.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.vp.common.services.IM_Service_AlarmRecognition;
import com.hp.uca.expert.vp.common.services.IM_Service_Cache;
import com.hp.uca.expert.vp.common.services.IM_Service_Navigation;
import com.hp.uca.expert.vp.common.services.IM_Service_Navigation.UpdateWM;
import com.hp.uca.expert.vp.common.services.IM_Service_TemporaryAlarm;
import com.hp.uca.expert.vp.common.services.IM_Service_TemporaryAlarm.Status;
import com.hp.uca.expert.vp.common.services.IM_Service_Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AlarmServicesTest extends ValuePackTestBase {

	@Test
	void userTextTagsAreExtracted() {
		// The user text is built with the same format that the extractors parse, so this round
		// trip fails if the format and the regular expression drift apart; the action comes back
		// wrapped with its id, so id 7 gives "UCA EBC Action Id [7]".
		String userText = String.format(IM_Service_AlarmRecognition.PB_USER_TEXT_FORMAT, 7, problemAlarm.getIdentifier(), "BOX B1");
		problemAlarm.setCustomFieldValue("userText", userText);
		assertTrue(userText.matches(IM_Service_AlarmRecognition.PB_USER_TEXT_REGEXP));
		assertEquals(problemAlarm.getIdentifier(), IM_Service_AlarmRecognition.extractTrigger(userText));
		assertEquals("BOX B1", IM_Service_AlarmRecognition.extractGroup(IM_Service_AlarmRecognition.extractValueFromRecognitionKey(problemAlarm, "userText")));
		assertEquals("UCA EBC Action Id [7]", IM_Service_AlarmRecognition.extractAction(userText));
		// This format carries no propagation group, so none is extracted.
		assertNull(IM_Service_AlarmRecognition.extractPropagationGroup(userText));
	}

	@Test
	void navigationFlagIsSetAndResetWithASessionUpdatePerMode() {
		final List<Object> updated = new ArrayList<Object>();
		// This session only records the facts passed to update, which lets the test count session
		// updates.
		scenario.setSession(new RuleSession() {
			@Override
			public void update(Object fact) {
				updated.add(fact);
			}
		});
		// In ONCHANGE mode, setting the flag twice gives a single session update; after the NONE
		// and ONCHANGE resets the flag is off and the count is still one, so neither reset called
		// update.
		IM_Service_Navigation.setNavigationUpdate(scenario, group, UpdateWM.ONCHANGE);
		IM_Service_Navigation.setNavigationUpdate(scenario, group, UpdateWM.ONCHANGE);
		assertTrue(IM_Service_Navigation.isNavigationUpdateNeeded(group));
		assertEquals(1, updated.size());

		IM_Service_Navigation.resetNavigationUpdate(scenario, group, UpdateWM.NONE);
		IM_Service_Navigation.resetNavigationUpdate(scenario, group, UpdateWM.ONCHANGE);
		assertFalse(IM_Service_Navigation.isNavigationUpdateNeeded(group));
		assertEquals(1, updated.size());
		// Setting navigation on a single alarm updates the session with that alarm, which becomes
		// the second recorded fact.
		IM_Service_Navigation.setNavigationUpdate(scenario, problemAlarm);
		assertSame(problemAlarm, updated.get(1));
	}

	@Test
	void cachedValuesAreKeptOnEventsAndGroups() {
		// Values are cached on the event or group itself; storing null for the watchdog item makes
		// it read back as null.
		IM_Service_Cache.setDbUniqueId(problemAlarm, "node-1");
		IM_Service_Cache.setMasterAlarmWatchdogItem(group, 3);
		assertEquals("node-1", IM_Service_Cache.getDbUniqueId(problemAlarm));
		assertEquals(Integer.valueOf(3), IM_Service_Cache.getMasterAlarmWatchdogItem(group));
		IM_Service_Cache.setMasterAlarmWatchdogItem(group, null);
		assertNull(IM_Service_Cache.getMasterAlarmWatchdogItem(group));
	}

	@Test
	void temporaryStatusChangesOverTime() throws Exception {
		// A value of 0 is expected to give a permanent alarm and -1 a temporary one, while 1 gives
		// an alarm that reads WAS_TEMPORARY after the 5 ms sleep, so this check depends on that
		// sleep.
		IM_Service_TemporaryAlarm.setAsTemporary(problemAlarm, 0);
		assertEquals(Status.IS_PERMANENT, IM_Service_TemporaryAlarm.getTemporaryStatus(problemAlarm));
		IM_Service_TemporaryAlarm.setAsTemporary(problemAlarm, -1);
		assertEquals(Status.IS_TEMPORARY, IM_Service_TemporaryAlarm.getTemporaryStatus(problemAlarm));
		IM_Service_TemporaryAlarm.setAsTemporary(problemAlarm, 1);
		Thread.sleep(5);
		assertEquals(Status.WAS_TEMPORARY, IM_Service_TemporaryAlarm.getTemporaryStatus(problemAlarm));
		IM_Service_TemporaryAlarm.setAsPermanent(problemAlarm);
		assertFalse(IM_Service_TemporaryAlarm.isTemporary(problemAlarm));
	}

	@Test
	void beansFilesAndRatiosComeFromTheirSources() {
		assertSame(scenario.getVPApplicationContext().getBean("jdbcAlarmForwarder"),
				IM_Service_Util.retrieveBeanFromContextXml(scenario, "jdbcAlarmForwarder"));
		// Backslash separators are accepted in resource names and still resolve to an absolute
		// file.
		assertTrue(IM_Service_Util.fileFromResourceName("com\\hp\\uca\\expert\\vp\\common\\ValuePackTestBase.class").isAbsolute());
		assertTrue(IM_Service_Util.fileFromResourceName("example/actions.xml").exists());
		// The result is the complement of the ratio as a percentage: 25 of 100 gives 100 - 25 =
		// 75.0, and 5 of 5 gives 0.0.
		assertEquals(75.0, IM_Service_Util.computePercentage(25, 100));
		assertEquals(0.0, IM_Service_Util.computePercentage(5, 5));
	}
}

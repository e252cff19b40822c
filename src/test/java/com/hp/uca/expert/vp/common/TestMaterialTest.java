/*
 * Checks the fixtures CreateTestContext builds, and that each TestUtils helper queues its change
 * as an event on the shared dispatcher, read back in call order.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.AlarmAttributeValueChange;
import com.hp.uca.expert.alarm.AlarmDeletion;
import com.hp.uca.expert.alarm.AlarmStateChange;
import com.hp.uca.expert.vp.common.testmaterial.CreateTestContext;
import com.hp.uca.expert.vp.common.testmaterial.TestUtils;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import org.junit.jupiter.api.Test;

class TestMaterialTest extends ValuePackTestBase {

	@Test
	void alarmChangesAreEnqueuedAsNotifications() throws Exception {
		Alarm alarm = CreateTestContext.prepareDummyAlarm();
		assertEquals("BOX B1 PIT p1", alarm.getOriginatingManagedEntity());
		assertEquals("TeMIP_AO_Directives_localhost", CreateTestContext.prepareDummyAction().getActionReference());
		assertEquals("DUMMY-1.0", CreateTestContext.prepareDummyScenario().getValuePack().getNameVersion());

		// Three calls, three queued events: a severity change, one state change for clear and
		// terminate together, and a deletion.
		TestUtils.modifyAlarmSeverity(alarm, PerceivedSeverity.MINOR);
		TestUtils.clearAndTerminateAlarm(alarm);
		TestUtils.deleteAlarm(alarm);
		AlarmAttributeValueChange severity = (AlarmAttributeValueChange) takeEvent();
		assertEquals(alarm.getIdentifier(), severity.getIdentifier());
		// The old value shows the dummy alarm is built CRITICAL.
		assertEquals("[perceivedSeverity: CRITICAL -> MINOR]", severity.getAttributeChanges().getAttributeChange().toString());
		assertEquals("[networkState: NOT_CLEARED -> CLEARED, operatorState: NOT_ACKNOWLEDGED -> TERMINATED]",
				((AlarmStateChange) takeEvent()).getAttributeChanges().getAttributeChange().toString());
		assertTrue(((AlarmDeletion) takeEvent()).isAboutToBeRetracted());
	}
}

/*
 * Exercises the predicates and iterators of AlarmChecker over the alarms of the shared group,
 * whose problem alarm and sub alarm come from the test base. The second test covers a propagation
 * group. There, root causes deeper in the subtree are counted only once attaching them is switched
 * on.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.vp.common.testmaterial.CreateTestContext;
import com.hp.uca.expert.vp.common.util.AlarmChecker;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AlarmCheckerTest extends ValuePackTestBase {

	@Test
	void predicatesApplyToTheGroupAlarms() {
		// Clearing only the sub alarm makes "one alarm cleared" true but "all cleared" false,
		// since the problem alarm stays uncleared.
		subAlarm.setNetworkState(NetworkState.CLEARED);
		assertTrue(AlarmChecker.checkOneAlarm(group, AlarmChecker.CLEARED));
		assertFalse(AlarmChecker.checkAllCleared(group));
		assertTrue(AlarmChecker.checkAlarms(group, AlarmChecker.testMatch("originatingManagedEntity")));
		assertFalse(AlarmChecker.checkOneAlarm(group, AlarmChecker.testNoMatch("additionalText")));
		// The mapping test holds for the sub alarm, whose groupName matches the group, but not for
		// every alarm of the group.
		subAlarm.setCustomFieldValue("groupName", "BOX B1");
		assertTrue(AlarmChecker.checkOneAlarm(group, AlarmChecker.testIsMapping("groupName", group)));
		assertFalse(AlarmChecker.checkAlarms(group, AlarmChecker.testIsMapping("groupName", group)));
		// An empty attribute name gives no predicate at all, rather than one that matches.
		assertNull(AlarmChecker.testMatch(""));

		List<String> notCleared = new ArrayList<String>();
		// The two-argument consumer receives the extra list as its second argument; only the
		// problem alarm is uncleared here, so exactly one identifier is collected.
		AlarmChecker.forAlarms(group, AlarmChecker.NCLEARED, (a, list) -> list.add(a.getIdentifier()), notCleared);
		assertEquals(1, notCleared.size());
		problemAlarm.setOperatorState(OperatorState.TERMINATED);
		// The terminated problem alarm and the cleared sub alarm are both acknowledged, leaving no
		// unacknowledged alarm in the group.
		AlarmChecker.forAlarms(group, AlarmChecker.CLEARED_OR_TERMINATED, a -> a.setOperatorState(OperatorState.ACKNOWLEDGED));
		assertFalse(AlarmChecker.checkOneAlarm(group, AlarmChecker.NACKNOWLEDGED));
	}

	@Test
	void rootCausesOfAPropagationGroupIncludeTheWholeSubTree() {
		PropagationGroup propagation = new PropagationGroup("service S1", problem);
		propagation.addAlarm(subAlarm, PropagationQualifier.SubAlarm);
		subAlarm.setNetworkState(NetworkState.CLEARED);
		Alarm deeper = CreateTestContext.prepareDummyAlarm();
		// The deeper root cause is not cleared, yet the checks ignore it until
		// setAttachWholeSubTreeRootCauses(true); after that it is included, so the sub alarm plus
		// the deeper alarm give 2 visited alarms.
		propagation.getWholeSubTreeRootCauses().add(deeper);
		assertTrue(AlarmChecker.checkAllCleared(propagation));

		propagation.setAttachWholeSubTreeRootCauses(true);
		assertFalse(AlarmChecker.checkAllCleared(propagation));
		List<Alarm> visited = new ArrayList<Alarm>();
		AlarmChecker.forRootCauseAlarms(propagation, AlarmChecker.TRUE, visited::add);
		assertEquals(2, visited.size());
	}
}

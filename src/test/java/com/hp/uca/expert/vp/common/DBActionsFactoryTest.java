/*
 * Drives the database action factory against the JDBC alarm forwarder bean of the value pack
 * context, reading the results back through the forwarder's DAO. Setup fetches both from the
 * shared fixtures. Each test writes the alarms it needs through the forwarder before acting on
 * them.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.JDBCAlarmForwarder;
import com.hp.uca.expert.alarm.store.StoredAlarm;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.vp.common.actions.db.DBActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActions.ActionReference;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DBActionsFactoryTest extends ValuePackTestBase {

	private DBActionsFactory db;
	private JDBCAlarmForwarder forwarder;

	@BeforeEach
	void setUp() {
		db = (DBActionsFactory) problem.getSupportedActions().get("DB");
		forwarder = (JDBCAlarmForwarder) scenario.getVPApplicationContext().getBean("jdbcAlarmForwarder");
	}

	/**
	 * Reads the problem alarm back from the store on each call, so each assertion sees the latest
	 * stored state.
	 */
	private StoredAlarm stored() {
		return forwarder.getAlarmDaoInterface().getAlarm(problemAlarm.getIdentifier());
	}

	@Test
	void createdAlarmIsWrittenThroughTheForwarderAndInjected() throws Exception {
		// Creation returns no action; the created alarm is taken instead from the factory's list
		// of written alarms, whose last entry is this one.
		assertNull(db.createAlarm(db.newAction(ActionReference.CREATE), scenario, group, problem, problemAlarm));

		List<?> written = DBActionsFactory.getWrittenAlarms();
		Alarm created = (Alarm) written.get(written.size() - 1);
		StoredAlarm stored = forwarder.getAlarmDaoInterface().getAlarm(created.getIdentifier());
		assertEquals("UCA-EBC", stored.getSourceIdentifier());
		assertEquals("DUMMY-1.0##", stored.getTargetValuePack());
		// The stored copy carries the expected source, target value pack and grouping key built
		// from the created identifier, and the same instance is found in the session's event map.
		assertEquals("<M><SEM>PB<OC>UCA<AO>" + created.getIdentifier(), stored.getCustomFieldValue("groupingKey"));
		assertSame(created, scenario.getSession().findEventInMap(created.getIdentifier()).getEvent());
	}

	@Test
	void handleAndReleaseUpdateTheStoredProblemInformation() throws Exception {
		forwarder.write(problemAlarm);
		db.acknowledgeAlarm(db.newAction(ActionReference.ACK), scenario, problemAlarm, problem);
		// Each handle adds its ticket to the problem information, giving "[TT1, TT2]" after two
		// calls, and marks the alarm handled; releasing TT1 leaves "[TT2]", yet the state goes
		// back to not handled.
		db.handleAlarm(db.newAction(ActionReference.HANDLE), scenario, problemAlarm, problem, "TT1");
		db.handleAlarm(db.newAction(ActionReference.HANDLE), scenario, problemAlarm, problem, "TT2");
		assertEquals("[TT1, TT2]", stored().getProblemInformation());
		assertEquals(ProblemState.HANDLED, stored().getProblemState());
		assertEquals(OperatorState.ACKNOWLEDGED, stored().getOperatorState());

		db.releaseAlarm(db.newAction(ActionReference.RELEASE), scenario, problemAlarm, problem, "TT1");
		assertEquals("[TT2]", stored().getProblemInformation());
		assertEquals(ProblemState.NOT_HANDLED, stored().getProblemState());
	}

	@Test
	void historyNavigationKeepsTheGroupingKeysOfOtherGroups() throws Exception {
		// The sub alarm already holds a grouping key from another group; after association that
		// key is kept and the group's own key is appended after a space.
		subAlarm.setCustomFieldValue("groupingKey", "<SEM>PB<OC>.UCA_OC<AO>1000000");
		forwarder.write(problemAlarm);
		forwarder.write(subAlarm);
		db.associateAlarmsForHistoryNavigation(db.newAction(ActionReference.GROUP), scenario, group, Collections.singletonList(subAlarm), problem);
		assertEquals("<SEM>PB<OC>.UCA_OC<AO>1000000 <SEM>PB<OC>.UCA_OC<AO>100000", subAlarm.getCustomFieldValue("groupingKey"));

		// an alarm without recognition key out of propagation: no navigation to reset
		Alarm alarm = new Alarm();
		alarm.setIdentifier("UCA-1");
		forwarder.write(alarm);
		// A plain alarm with no recognition key and the qualifier No is left with no "pb" value.
		db.setHistoryNavigation(db.newAction(ActionReference.SETHISTORY), scenario, alarm, PropagationQualifier.No);
		assertNull(alarm.getCustomFieldValue("pb"));
	}
}

/*
 * Checks how a status is chosen from a percentage of availability. It uses both the declared
 * status definitions and the fixed bands of StatusBase. It also checks how a status is copied onto
 * a state. The tests share no fixtures.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.state.State;
import com.hp.uca.expert.topology.poi.PoiImportance;
import com.hp.uca.expert.vp.im.statuses.GenericStatus;
import com.hp.uca.expert.vp.im.statuses.StateHelper;
import com.hp.uca.expert.vp.im.statuses.StatusBase;
import com.hp.uca.expert.vp.im.statuses.StatusDefinitions;

import org.junit.jupiter.api.Test;

class StatusesTest {

	@Test
	void statusIsChosenFromTheAvailabilityAndGivenToAState() {
		StatusDefinitions definitions = new StatusDefinitions();
		// 50 picks the entry declared with 90, 10 the entry declared with 10, and 100 the entry
		// declared with 100, while 100.5 matches none and gives null.
		definitions.declareStatus(new GenericStatus("Available", StatusBase.OK, 100d, "None", "CLEAR"));
		definitions.declareStatus(new GenericStatus("Degraded", StatusBase.HIGH, 90d, "High", "MAJOR"));
		definitions.declareStatus(new GenericStatus("Unavailable", StatusBase.DOWN, 10d, "Critical", "CRITICAL"));

		GenericStatus degraded = definitions.getFromPercAvailability(50d);
		assertEquals("Degraded", degraded.getStatusName());
		assertEquals(PoiImportance.High, degraded.getPoiImportance());
		// The text "None" gives no POI importance, while "High" gives PoiImportance.High.
		assertNull(definitions.getFromPercAvailability(100d).getPoiImportance());
		assertEquals("Unavailable", definitions.getFromPercAvailability(10d).getStatusName());
		assertNull(definitions.getFromPercAvailability(100.5d));

		State state = new State();
		// The state takes both the status name and the ordinal of the status's base.
		StateHelper.setStatus(state, degraded);
		assertEquals("Degraded", state.getStatus());
		assertEquals(StatusBase.HIGH.ordinal(), state.getStatusOrdinal());
	}

	@Test
	void statusAtEachAvailabilityBoundary() {
		// At the band edges, exactly 100 is OK, just below 100 is LOW, 75 is MED, 50 is HIGH, 25
		// is CRITICAL and 0 is DOWN, while any value outside 0 to 100 is UNKNOWN.
		assertEquals(StatusBase.OK, StatusBase.getFromPercAvailability(100d));
		assertEquals(StatusBase.LOW, StatusBase.getFromPercAvailability(99.99d));
		assertEquals(StatusBase.MED, StatusBase.getFromPercAvailability(75d));
		assertEquals(StatusBase.HIGH, StatusBase.getFromPercAvailability(50d));
		assertEquals(StatusBase.CRITICAL, StatusBase.getFromPercAvailability(25d));
		assertEquals(StatusBase.DOWN, StatusBase.getFromPercAvailability(0d));
		assertEquals(StatusBase.UNKNOWN, StatusBase.getFromPercAvailability(-1d));
		assertEquals(StatusBase.UNKNOWN, StatusBase.getFromPercAvailability(101d));

		StatusDefinitions defaults = new StatusDefinitions();
		// The default statuses are expected to place 60 in MED.
		defaults.declareDefaultStatuses();
		assertEquals("MED", defaults.getFromPercAvailability(60d).getStatusName());
	}
}

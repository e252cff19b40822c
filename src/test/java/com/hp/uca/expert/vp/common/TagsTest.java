/*
 * Checks the order in which a problem reads tag values. Parameters carried on the alarm for the
 * problem's context come first, then tags cached on the problem, then the ParamTag default. It
 * also covers converting delay text and finding an enum constant from text. withParam builds an
 * alarm whose passing-filter parameters hold one name and value under the problem's context.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.annotations.ParamTag;
import com.hp.uca.expert.vp.common.util.TagChecker;
import com.hp.uca.expert.vp.example.ExampleProblem;
import com.hp.uca.expert.vp.im.config.SelectionMode;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class TagsTest {

	/**
	 * The annotation supplies the value used before any value is cached.
	 */
	@ParamTag(name = "TT.Creation.Summary", defaultValue = "Summary of the value pack")
	static class TaggedProblem extends ExampleProblem {
		/**
		 * Caches all three values as text; the delay and integer tags are converted only when they
		 * are read.
		 */
		void cache() {
			putStringTag("TT.Creation.Summary", "cached summary");
			putDelayTag("Delay", "5m");
			putIntegerTag("Count", "3");
		}
	}

	private static Alarm withParam(String name, String value) {
		Alarm alarm = new Alarm();
		alarm.getPassingFiltersParams().put(ExampleProblem.CONTEXT_NAME, Collections.singletonMap(name, value));
		return alarm;
	}

	@Test
	void eventParamsWinOverCachedTagsThenParamTagDefaults() {
		TaggedProblem problem = new TaggedProblem();
		assertEquals("Summary of the value pack", problem.getTTCreationSummary(new Alarm()));
		// No annotation is given for the priority here, so it is expected to come from the
		// problem's own default, "Major".
		assertEquals("Major", problem.getTTCreationPriority());

		problem.cache();
		assertEquals("cached summary", problem.getTTCreationSummary(new Alarm()));
		assertEquals("from the filter", problem.getTTCreationSummary(withParam("TT.Creation.Summary", "from the filter")));
		// The cached "5m" is read as 300000 ms, an alarm parameter of "250ms" wins with 250, and a
		// parameter "three" that does not parse as an integer gives the cached 3.
		assertEquals(Long.valueOf(300000), problem.getDelayTagValue(new Alarm(), "Delay"));
		assertEquals(Long.valueOf(250), problem.getDelayTagValue(withParam("Delay", "250ms"), "Delay"));
		assertEquals("5m", TagChecker.convertMsToTagDelay(problem.getDelayTagValue("Delay")));
		assertEquals(Integer.valueOf(3), problem.getIntegerTagValue(withParam("Count", "three"), "Count"));
	}

	@Test
	void delaysThatDoNotParseGiveZeroAndConvertBack() {
		// Text that does not parse gives 0, and "2d" gives 2 × 86400000 ms; converting back gives
		// "2d" for that value, "1500ms" for 1500 and "0" for 0.
		assertEquals(0, TagChecker.extractDelayFromTagInMs("five minutes"));
		assertEquals(2 * 86400000L, TagChecker.extractDelayFromTagInMs("2d"));
		assertEquals("2d", TagChecker.convertMsToTagDelay(2 * 86400000L));
		assertEquals("1500ms", TagChecker.convertMsToTagDelay(1500));
		assertEquals("0", TagChecker.convertMsToTagDelay(0));
	}

	@Test
	void enumsAreFoundFromTheirTextOrNotAtAll() {
		// Lookup ignores case and underscores, and text that names no constant gives null.
		assertEquals(PerceivedSeverity.CRITICAL, TagChecker.extractSeverity("critical"));
		assertEquals(SelectionMode.HIGHEST_NON_ACKNOWLEDGED_NON_CLEARED, TagChecker.extractSelectionMode("HighestNonAcknowledgedNonCleared"));
		assertNull(TagChecker.extractSelectionMode("Newest"));
	}
}

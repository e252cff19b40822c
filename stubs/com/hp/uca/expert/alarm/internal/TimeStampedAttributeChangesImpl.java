// Stand-in for the UCA EBC TimeStampedAttributeChangesImpl: attribute changes by the time they happened.
package com.hp.uca.expert.alarm.internal;

import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TimeStampedAttributeChangesImpl extends TreeMap<Long, List<AttributeChange>> {
	private static final long serialVersionUID = 1L;

	public void add(List<AttributeChange> changes, long time) {
		List<AttributeChange> atTime = get(time);
		if (atTime == null) {
			atTime = new ArrayList<AttributeChange>();
			put(time, atTime);
		}
		atTime.addAll(changes);
	}
}

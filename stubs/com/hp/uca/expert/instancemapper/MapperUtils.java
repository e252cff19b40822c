// Stand-in for the UCA EBC MapperUtils: a mapper here is the name of a field of the event, or "name" for the group.
package com.hp.uca.expert.instancemapper;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.UnknowEventFieldException;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;

public class MapperUtils {

	private static final String GROUP_NAME = "name";

	private MapperUtils() {
	}

	/**
	 * @return the value of the field the mapper names, in the event, else in the group; null when it names none
	 */
	public static String doMapping(Event event, GroupBase group, String mapper) {
		if (event != null) {
			try {
				return event.getStringField(mapper);
			} catch (UnknowEventFieldException e) {
				// not a field of the event: try the group
			}
		}
		return group != null && GROUP_NAME.equals(mapper) ? group.getName() : null;
	}

	public static String doMapping(Alarm alarm, String mapper) {
		return doMapping(alarm, null, mapper);
	}

	/**
	 * @return true when the alarm's value for the mapper is the name of the group
	 */
	public static boolean isMapping(Alarm alarm, GroupBase group, String mapper) {
		String value = doMapping(alarm, mapper);
		return value != null && value.equals(group.getName());
	}
}

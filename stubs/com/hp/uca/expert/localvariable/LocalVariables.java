// Stand-in for the UCA EBC local variables of an event or group: values by name.
package com.hp.uca.expert.localvariable;

import java.util.HashMap;

public class LocalVariables extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * @return the boolean variable, false when it is not set
	 */
	public boolean getBoolean(String name) {
		return Boolean.TRUE.equals(get(name));
	}
}

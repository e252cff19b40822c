// Stand-in for the UCA EBC AlarmFlow: a database flow of a value pack.
package com.hp.uca.expert.vp.flow.db;

public class AlarmFlow {

	private final String name;

	public AlarmFlow(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

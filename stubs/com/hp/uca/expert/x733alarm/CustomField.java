// Stand-in for the UCA EBC X.733 CustomField: a named user field of an alarm.
package com.hp.uca.expert.x733alarm;

public class CustomField {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

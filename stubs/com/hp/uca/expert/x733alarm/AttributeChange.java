// Stand-in for the UCA EBC X.733 AttributeChange: one changed field of a notification.
package com.hp.uca.expert.x733alarm;

public class AttributeChange {

	private String name;
	private String newValue;
	private String oldValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	@Override
	public String toString() {
		return name + ": " + oldValue + " -> " + newValue;
	}
}

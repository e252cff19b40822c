// Stand-in for the UCA EBC ChangeOfAttribute: one changed attribute of a trouble ticket.
package com.hp.uca.expert.troubleticket;

public class ChangeOfAttribute {

	private String name;
	private Object oldValue;
	private Object newValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}

	@Override
	public String toString() {
		return name + ": " + oldValue + " -> " + newValue;
	}
}

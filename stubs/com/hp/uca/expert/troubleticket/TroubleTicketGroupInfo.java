// Stand-in for the UCA EBC TroubleTicketGroupInfo: a group a trouble ticket is assigned to.
package com.hp.uca.expert.troubleticket;

public class TroubleTicketGroupInfo {

	private final boolean primary;
	private final String name;

	public TroubleTicketGroupInfo(boolean primary, String name) {
		this.primary = primary;
		this.name = name;
	}

	@Override
	public String toString() {
		return name + (primary ? " (primary)" : "");
	}
}

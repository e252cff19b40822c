// Stand-in for the UCA EBC TroubleTicketStatusChangeEvent: a status change of a trouble ticket.
package com.hp.uca.expert.troubleticket;

public class TroubleTicketStatusChangeEvent extends AbstractTroubleTicketChangeEvent {

	public TroubleTicketStatusChangeEvent(String identifier) {
		super(identifier);
	}
}

// Stand-in for the UCA EBC TroubleTicketAttributeChangeEvent: attribute changes of a trouble ticket.
package com.hp.uca.expert.troubleticket;

public class TroubleTicketAttributeChangeEvent extends AbstractTroubleTicketChangeEvent {

	public TroubleTicketAttributeChangeEvent(String identifier) {
		super(identifier);
	}
}

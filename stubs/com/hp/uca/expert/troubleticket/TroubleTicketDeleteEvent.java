// Stand-in for the UCA EBC TroubleTicketDeleteEvent: the deletion of the trouble ticket it identifies.
package com.hp.uca.expert.troubleticket;

import com.hp.uca.expert.event.DefaultEvent;

public class TroubleTicketDeleteEvent extends DefaultEvent {

	public TroubleTicketDeleteEvent(String identifier) {
		setIdentifier(identifier);
	}
}

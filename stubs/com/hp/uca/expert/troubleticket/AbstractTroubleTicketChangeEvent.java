// Stand-in for the UCA EBC AbstractTroubleTicketChangeEvent: changes of the trouble ticket it identifies.
package com.hp.uca.expert.troubleticket;

import com.hp.uca.expert.event.DefaultEvent;

import java.util.List;

public abstract class AbstractTroubleTicketChangeEvent extends DefaultEvent {

	private List<ChangeOfAttribute> changeSet;

	public AbstractTroubleTicketChangeEvent(String identifier) {
		setIdentifier(identifier);
	}

	public List<ChangeOfAttribute> getChangeSet() {
		return changeSet;
	}

	public void setChangeSet(List<ChangeOfAttribute> changeSet) {
		this.changeSet = changeSet;
	}
}

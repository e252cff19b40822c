// Stand-in for the UCA EBC TroubleTicketPriority values.
package com.hp.uca.expert.troubleticket;

public enum TroubleTicketPriority {
	Minor, Major, Critical
}

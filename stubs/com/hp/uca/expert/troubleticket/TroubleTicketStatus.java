// Stand-in for the UCA EBC TroubleTicketStatus values.
package com.hp.uca.expert.troubleticket;

public enum TroubleTicketStatus {
	New, Resolved
}

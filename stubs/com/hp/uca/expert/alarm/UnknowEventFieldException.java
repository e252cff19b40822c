// Stand-in for the UCA EBC exception on a field an event does not have.
package com.hp.uca.expert.alarm;

public class UnknowEventFieldException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnknowEventFieldException(String message) {
		super(message);
	}
}

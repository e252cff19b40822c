// Stand-in for the UCA mediation action client's exception on an action that cannot be built.
package com.hp.uca.mediation.action.exception;

public class UcaActionInitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public UcaActionInitializationException(String message) {
		super(message);
	}
}

// Stand-in for UCA common's base exception.
package com.hp.uca.common.exception;

public class UcaException extends Exception {
	private static final long serialVersionUID = 1L;

	public UcaException() {
		super();
	}

	public UcaException(String message) {
		super(message);
	}

	public UcaException(Throwable cause) {
		super(cause);
	}

	public UcaException(String message, Throwable cause) {
		super(message, cause);
	}
}

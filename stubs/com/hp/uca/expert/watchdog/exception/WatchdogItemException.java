// Stand-in for the UCA EBC WatchdogItemException: a watchdog item that cannot be created.
package com.hp.uca.expert.watchdog.exception;

public class WatchdogItemException extends Exception {
	private static final long serialVersionUID = 1L;

	public WatchdogItemException(String message) {
		super(message);
	}
}

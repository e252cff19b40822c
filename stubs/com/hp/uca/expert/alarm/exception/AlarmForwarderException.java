// Stand-in for the UCA EBC exception of an alarm forwarder that cannot write.
package com.hp.uca.expert.alarm.exception;

public class AlarmForwarderException extends Exception {
	private static final long serialVersionUID = 1L;

	public AlarmForwarderException(String message) {
		super(message);
	}
}

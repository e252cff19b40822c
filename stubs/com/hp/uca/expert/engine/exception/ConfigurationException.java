// Stand-in for the UCA EBC ConfigurationException: a value pack configuration that cannot be used.
package com.hp.uca.expert.engine.exception;

public class ConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}

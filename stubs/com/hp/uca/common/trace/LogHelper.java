// Stand-in for UCA common's LogHelper: method entry/exit traces and error logging over slf4j.
package com.hp.uca.common.trace;

import java.util.Arrays;

import org.slf4j.Logger;

public class LogHelper {

	private LogHelper() {
	}

	public static void enter(Logger log, String method, String... args) {
		log.trace("Enter " + method + (args.length == 0 ? "" : " " + Arrays.toString(args)));
	}

	public static void exit(Logger log, String method, String... args) {
		log.trace("Exit " + method + (args.length == 0 ? "" : " " + Arrays.toString(args)));
	}

	public static void method(Logger log, String method, String... args) {
		log.trace("Method " + method + (args.length == 0 ? "" : " " + Arrays.toString(args)));
	}

	public static void logErrorDebug(Logger log, String message, Throwable t) {
		log.error(message + ": " + t);
		log.debug(message, t);
	}
}

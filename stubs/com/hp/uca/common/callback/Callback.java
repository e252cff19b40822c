// Stand-in for UCA common's Callback: a static method and its arguments, invoked when the action's response arrives.
package com.hp.uca.common.callback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Callback {

	private final Method method;
	private final Object target;
	private final Object[] arguments;

	public Callback(Method method, Object target, Object[] arguments) {
		this.method = method;
		this.target = target;
		this.arguments = arguments;
	}

	/**
	 * Called by the mediation client once it has the response of the action.
	 */
	public void invoke() throws Exception {
		try {
			method.invoke(target, arguments);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}

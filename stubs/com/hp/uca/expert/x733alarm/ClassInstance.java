// Stand-in for the UCA EBC X.733 ClassInstance: one class/instance level of a managed entity.
package com.hp.uca.expert.x733alarm;

public class ClassInstance {

	private String clazz;
	private String instance;

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}
}

// Stand-in for the UCA EBC X.733 OriginatingManagedEntityStructure: the levels of the managed entity.
package com.hp.uca.expert.x733alarm;

import java.util.ArrayList;
import java.util.List;

public class OriginatingManagedEntityStructure {

	private final List<ClassInstance> classInstance = new ArrayList<ClassInstance>();

	public List<ClassInstance> getClassInstance() {
		return classInstance;
	}
}

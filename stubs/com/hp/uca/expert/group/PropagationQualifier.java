// Stand-in for the UCA EBC PropagationQualifier: the role of an alarm in a propagation group.
package com.hp.uca.expert.group;

public enum PropagationQualifier implements QualifierInterface<PropagationQualifier> {
	No, ServiceAlarm, SubServiceAlarm, SubAlarm
}

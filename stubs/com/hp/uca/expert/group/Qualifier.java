// Stand-in for the UCA EBC Qualifier: the role of an alarm in a problem group.
package com.hp.uca.expert.group;

public enum Qualifier implements QualifierInterface<Qualifier> {
	No, Trigger, ProblemAlarm, SubProblemAlarm, SubAlarm
}

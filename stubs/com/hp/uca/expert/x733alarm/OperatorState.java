// Stand-in for the UCA EBC X.733 OperatorState values.
package com.hp.uca.expert.x733alarm;

public enum OperatorState {
	NOT_ACKNOWLEDGED, ACKNOWLEDGED, TERMINATED
}

// Stand-in for the UCA EBC X.733 ProblemState values.
package com.hp.uca.expert.x733alarm;

public enum ProblemState {
	NOT_HANDLED, HANDLED, CLOSED
}

// Stand-in for the UCA EBC X.733 PerceivedSeverity values.
package com.hp.uca.expert.x733alarm;

public enum PerceivedSeverity {
	INDETERMINATE, CRITICAL, MAJOR, MINOR, WARNING, CLEAR
}

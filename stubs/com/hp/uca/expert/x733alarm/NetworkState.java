// Stand-in for the UCA EBC X.733 NetworkState values.
package com.hp.uca.expert.x733alarm;

public enum NetworkState {
	NOT_CLEARED, CLEARED
}

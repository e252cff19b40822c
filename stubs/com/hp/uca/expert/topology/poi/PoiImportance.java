// Stand-in for the UCA EBC topology PoiImportance values.
package com.hp.uca.expert.topology.poi;

public enum PoiImportance {
	Low, Medium, High, Critical
}

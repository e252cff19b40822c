// Stand-in for UCA common's display constants (separators used when formatting configurations).
package com.hp.uca.common.misc;

public enum Constants {
	GROUP_SEPARATOR("\n----------------------------------------"),
	GROUP_NAME_PREPEND("\n# "),
	GROUP_ALT1_NAME_PREPEND("\n  ## "),
	GROUP_ALT1_SEPARATOR("\n  --");

	private final String val;

	Constants(String val) {
		this.val = val;
	}

	public String val() {
		return val;
	}
}

// Stand-in for the UCA EBC UttlAlarm: an alarm related to a UTTL trouble ticket.
package com.hp.uca.expert.troubleticket;

import java.util.Map;

public class UttlAlarm {

	private final String identifier;
	private Map<String, String> customFields;

	public UttlAlarm(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setCustomFields(Map<String, String> customFields) {
		this.customFields = customFields;
	}

	@Override
	public String toString() {
		return identifier + customFields;
	}
}

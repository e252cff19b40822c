// Stand-in for the UCA EBC X.733 CustomFields: the user fields of an alarm.
package com.hp.uca.expert.x733alarm;

import java.util.ArrayList;
import java.util.List;

public class CustomFields {

	private final List<CustomField> customField = new ArrayList<CustomField>();

	public List<CustomField> getCustomField() {
		return customField;
	}
}

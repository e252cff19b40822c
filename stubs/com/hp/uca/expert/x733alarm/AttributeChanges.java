// Stand-in for the UCA EBC X.733 AttributeChanges: the changes carried by a notification.
package com.hp.uca.expert.x733alarm;

import java.util.ArrayList;
import java.util.List;

public class AttributeChanges {

	private final List<AttributeChange> attributeChange = new ArrayList<AttributeChange>();

	public List<AttributeChange> getAttributeChange() {
		return attributeChange;
	}
}

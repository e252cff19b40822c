// Stand-in for the UCA EBC alarm notifications' common part: the alarm's fields and the attribute changes.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.x733alarm.AttributeChanges;

public abstract class AlarmNotification extends Alarm {

	private AttributeChanges attributeChanges = new AttributeChanges();

	public AttributeChanges getAttributeChanges() {
		return attributeChanges;
	}

	public void setAttributeChanges(AttributeChanges attributeChanges) {
		this.attributeChanges = attributeChanges;
	}
}

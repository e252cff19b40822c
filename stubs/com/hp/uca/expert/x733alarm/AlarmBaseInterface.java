// Stand-in for the UCA EBC X.733 AlarmBaseInterface: what alarms and their notifications share.
package com.hp.uca.expert.x733alarm;

public interface AlarmBaseInterface {

	String getTargetValuePack();

	void setTargetValuePack(String targetValuePack);

	String toXMLString();
}

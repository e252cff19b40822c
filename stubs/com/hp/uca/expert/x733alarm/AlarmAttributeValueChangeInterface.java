// Stand-in for the UCA EBC X.733 marker of the AlarmAttributeValueChange notifications.
package com.hp.uca.expert.x733alarm;

public interface AlarmAttributeValueChangeInterface {
}

/*
 * Lists the ways a trouble ticket can be spread between a master alarm, a problem alarm and
 * sub-alarms, and ties each constant to the XML string JAXB uses for it. value() returns that
 * string and fromValue turns it back into the constant.
 */
package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TroubleTicketPropagationPolicy")
@XmlEnum
public enum TroubleTicketPropagationPolicy {

    @XmlEnumValue("ToAllSubAlarms")
    TO_ALL_SUB_ALARMS("ToAllSubAlarms"),
    @XmlEnumValue("ToAllNonClearedSubAlarms")
    TO_ALL_NON_CLEARED_SUB_ALARMS("ToAllNonClearedSubAlarms"),
    @XmlEnumValue("ToAllSubAlarmsIncludingProblemAlarm")
    TO_ALL_SUB_ALARMS_INCLUDING_PROBLEM_ALARM("ToAllSubAlarmsIncludingProblemAlarm"),
    @XmlEnumValue("ToAllTicketableSubAlarms")
    TO_ALL_TICKETABLE_SUB_ALARMS("ToAllTicketableSubAlarms"),
    @XmlEnumValue("ToAllTicketableSubAlarmsIncludingProblemAlarm")
    TO_ALL_TICKETABLE_SUB_ALARMS_INCLUDING_PROBLEM_ALARM("ToAllTicketableSubAlarmsIncludingProblemAlarm"),
    @XmlEnumValue("ToMasterAlarm")
    TO_MASTER_ALARM("ToMasterAlarm"),
    @XmlEnumValue("None")
    NONE("None");
    private final String value;

    TroubleTicketPropagationPolicy(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks the seven constants in declaration order with exact, case-sensitive matching. For
     * example, "ToMasterAlarm" returns TO_MASTER_ALARM, while an unknown string or null falls
     * through to an IllegalArgumentException whose message is the input.
     */
    public static TroubleTicketPropagationPolicy fromValue(String v) {
        for (TroubleTicketPropagationPolicy c: TroubleTicketPropagationPolicy.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Lists the termination propagation choices a configuration can name, and ties each constant to
 * the exact string JAXB reads and writes for it. value() returns that string and fromValue maps it
 * back.
 */
package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TerminationPropagationPolicy")
@XmlEnum
public enum TerminationPropagationPolicy {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("ToAll")
    TO_ALL("ToAll"),
    @XmlEnumValue("ToAllNonCleared")
    TO_ALL_NON_CLEARED("ToAllNonCleared"),
    @XmlEnumValue("ToAllCleared")
    TO_ALL_CLEARED("ToAllCleared"),
    @XmlEnumValue("ToAllHandled")
    TO_ALL_HANDLED("ToAllHandled"),
    @XmlEnumValue("ToAllCleared_UnAckAllNonCleared")
    TO_ALL_CLEARED_UN_ACK_ALL_NON_CLEARED("ToAllCleared_UnAckAllNonCleared"),
    @XmlEnumValue("ToAllWithSameTicket")
    TO_ALL_WITH_SAME_TICKET("ToAllWithSameTicket"),
    @XmlEnumValue("Undefined")
    UNDEFINED("Undefined");
    private final String value;

    TerminationPropagationPolicy(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the input with each constant's string, exactly and case-sensitively. For example,
     * "ToAll" yields TO_ALL, while "toall" or null runs off the loop and throws
     * IllegalArgumentException with the input as its message.
     */
    public static TerminationPropagationPolicy fromValue(String v) {
        for (TerminationPropagationPolicy c: TerminationPropagationPolicy.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

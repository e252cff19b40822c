package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AcknowledgementPropagationPolicy.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="AcknowledgementPropagationPolicy">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="ToAll"/>
 *     &lt;enumeration value="ToAllNonCleared"/>
 *     &lt;enumeration value="Undefined"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AcknowledgementPropagationPolicy")
@XmlEnum
public enum AcknowledgementPropagationPolicy {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("ToAll")
    TO_ALL("ToAll"),
    @XmlEnumValue("ToAllNonCleared")
    TO_ALL_NON_CLEARED("ToAllNonCleared"),
    @XmlEnumValue("Undefined")
    UNDEFINED("Undefined");
    /**
     * Holds the exact XML literal, which differs from name(); TO_ALL_NON_CLEARED is written as
     * "ToAllNonCleared" in configuration files.
     */
    private final String value;

    AcknowledgementPropagationPolicy(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly and case-sensitively, not the constant name, so "TO_ALL" or
     * "toAll" throws. A null argument matches nothing and throws with a null message.
     */
    public static AcknowledgementPropagationPolicy fromValue(String v) {
        for (AcknowledgementPropagationPolicy c: AcknowledgementPropagationPolicy.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

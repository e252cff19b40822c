package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines what to use when alarms attributes are needed to be copied from one alarm to another during alarm processing. 
For instance, during master alarm declaration, user specific alarm fields are copied from one master alarm to its related problem binder alarm.
 * <p>Java class for SelectionMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SelectionMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Highest"/>
 *     &lt;enumeration value="Oldest"/>
 *     &lt;enumeration value="Latest"/>
 *     &lt;enumeration value="Trigger"/>
 *     &lt;enumeration value="HighestNonAcknowledgedNonCleared"/>
 *     &lt;enumeration value="HighestNonTerminatedNonCleared"/>
 *     &lt;enumeration value="Undefined"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SelectionMode")
@XmlEnum
public enum SelectionMode {

    @XmlEnumValue("Highest")
    HIGHEST("Highest"),
    @XmlEnumValue("Oldest")
    OLDEST("Oldest"),
    @XmlEnumValue("Latest")
    LATEST("Latest"),
    @XmlEnumValue("Trigger")
    TRIGGER("Trigger"),
    @XmlEnumValue("HighestNonAcknowledgedNonCleared")
    HIGHEST_NON_ACKNOWLEDGED_NON_CLEARED("HighestNonAcknowledgedNonCleared"),
    @XmlEnumValue("HighestNonTerminatedNonCleared")
    HIGHEST_NON_TERMINATED_NON_CLEARED("HighestNonTerminatedNonCleared"),
    @XmlEnumValue("Undefined")
    UNDEFINED("Undefined");
    /**
     * Holds the XML literal, for example "HighestNonAcknowledgedNonCleared", not the constant
     * name.
     */
    private final String value;

    SelectionMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The comparison is exact and case-sensitive, so "highest" or "HIGHEST" throws
     * IllegalArgumentException. Null matches nothing and throws with a null message, so callers
     * must handle an absent value before calling.
     */
    public static SelectionMode fromValue(String v) {
        for (SelectionMode c: SelectionMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

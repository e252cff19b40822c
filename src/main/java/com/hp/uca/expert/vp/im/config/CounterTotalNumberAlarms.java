package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the mode for calculation of 'totalNumberAlarms' counter :
CURRENT gives the current MasterAlarms number attached to the ProblemBinder, 
and ALL gives the MasterAlarms total *ever* attached to the ProblemBinder, ever.
 * <p>Java class for CounterTotalNumberAlarms.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CounterTotalNumberAlarms">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Current"/>
 *     &lt;enumeration value="All"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CounterTotalNumberAlarms")
@XmlEnum
public enum CounterTotalNumberAlarms {

    @XmlEnumValue("Current")
    CURRENT("Current"),
    @XmlEnumValue("All")
    ALL("All");
    /**
     * Holds the XML literal ("Current" or "All"), not the constant name.
     */
    private final String value;

    CounterTotalNumberAlarms(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The comparison is exact and case-sensitive, so "current" or "CURRENT" throws
     * IllegalArgumentException. Null matches nothing and also throws, with a null message.
     */
    public static CounterTotalNumberAlarms fromValue(String v) {
        for (CounterTotalNumberAlarms c: CounterTotalNumberAlarms.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds value and key directly, so the JAXB runtime bypasses the accessors below when
 * reading or writing XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringItem", propOrder = {
        "value"
})
public class StringItem {

    // Required child element, while key is carried as an attribute of the same item.
    @XmlElement(required = true)
    protected String value;

    @XmlAttribute(name = "key", required = true)
    protected String key;

    // Static final, so the tooltip text is identical for every item and cannot be changed per
    // instance.
    @XmlAttribute(name="__tooltip")
    public static final String TOOLTIP="String parameter used during the scenario processing.";

    @XmlAttribute(name="__tooltip_key")
    public static final String TOOLTIP_KEY="Information used to retrieve this parameter from scenario customization code.";

    @XmlAttribute(name="__tooltip_value")
    public static final String TOOLTIP_VALUE="Value of this parameter. Automatically converted as String java class instance.";

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

}

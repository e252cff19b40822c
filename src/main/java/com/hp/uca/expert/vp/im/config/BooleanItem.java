package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for BooleanItem.
* Boolean parameter used during the scenario processing.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <b>%gt;complexType name="booleanItem"></b>
 *   &lt;simpleContent>
 *     &lt;extension base="{http://www.w3.org/2001/XMLSchema}boolean">
 *       &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 *  <pre>
 *    &lt;booleans>                 -- required 
 *			&lt;boolean key="sendAlarm">true&lt;/boolean>  -- required 
 *      &lt;/booleans>
 *    </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "booleanItem", propOrder = {"value"})
public class BooleanItem {

    // @XmlValue binds the element text, for example "true" in <boolean
    // key="sendAlarm">true</boolean>. Because the field is primitive it can never be null, and a
    // freshly built instance reads false.
    @XmlValue
    protected boolean value;
    // Scenario code looks the parameter up by this key. required only affects the schema, so the
    // key can still be null on an instance built in code.
    @XmlAttribute(name = "key", required = true)
    protected String key;

    // Each tooltip suffix names the member it describes: key, value, or the whole item.
    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP =
        "Boolean parameter used during the scenario processing.";
    @XmlAttribute(name = "__tooltip_key")
    public static final String TOOLTIP_KEY =
        "Information used to retrieve this parameter from scenario customization code.";
    @XmlAttribute(name = "__tooltip_value")
    public static final String TOOLTIP_VALUE =
        "Value of this parameter. Automatically converted as Boolean java class instance.";

    /**
     * Gets the value of the value property.
     * 
     */
    public boolean isValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(boolean value) {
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

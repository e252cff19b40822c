package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TagItem", propOrder = {
        "value"
})
public class TagItem {

    // Not required, unlike name. Per TOOLTIP_VALUE, null means a simple tag and a non-null value
    // makes a param tag.
    protected String value;

    // Required attribute; it identifies the tag whether or not a value is present.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    @XmlAttribute(name="__tooltip")
    public static final String TOOLTIP="Tag used during the scenario processing.";

    @XmlAttribute(name="__tooltip_name")
    public static final String TOOLTIP_NAME="Tag name.";

    @XmlAttribute(name="__tooltip_value")
    public static final String TOOLTIP_VALUE="When set, it defines the value of the param tag. When not set, it defines a simple tag.";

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
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}

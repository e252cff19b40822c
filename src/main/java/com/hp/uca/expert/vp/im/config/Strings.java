package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the String parameters as repeated string elements, one StringItem per element in document
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Strings", propOrder = {
        "string"
})
public class Strings {

    protected List<StringItem> string;

    @XmlAttribute(name="__tooltip")
    public static final String TOOLTIP="Configuration of String parameters used during the scenario processing.";

    /**
     * Gets the value of the string property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the string property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getString().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StringItem }
     * 
     * 
     */
    public List<StringItem> getString() {
        // Created lazily, so the result is never null. An instance unmarshalled without any string
        // element returns an empty list, and additions go straight into this object.
        if (string == null) {
            string = new ArrayList<StringItem>();
        }
        return this.string;
    }

}

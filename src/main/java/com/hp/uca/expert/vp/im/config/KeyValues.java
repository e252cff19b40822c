package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KeyValues.
 * Container of Key/Value pairs.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <b>%gt;complexType name="KeyValues"></b>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kv" type="{}KeyValue" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyValues", propOrder = {"kv"})
public class KeyValues {

    // With FIELD access and no @XmlElement, the element name defaults to the field name "kv". The
    // schema expects at least one entry, but nothing here enforces it.
    protected List<KeyValue> kv;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP = "Configuration of Key Values.";

    /**
     * Gets the value of the kv property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kv property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKv().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KeyValue }
     * 
     * 
     */
    public List<KeyValue> getKv() {
        // The list is created lazily so callers never get null. With no setter, pairs are added
        // through this live list.
        if (kv == null) {
            kv = new ArrayList<KeyValue>();
        }
        return this.kv;
    }
}

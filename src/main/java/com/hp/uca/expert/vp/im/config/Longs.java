package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Longs.
 * Container for the definition of predefined pairs (key/long value) used inside Scenario.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <b>%gt;complexType name="Longs"></b>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="long" type="{}LongItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *<pre>
 *  &lt;longs>
 *		&lt;long key="min">60&lt;/long>
 *		&lt;long key="max">1440&lt;/long>
 *  &lt;/longs>
 *</pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Longs", propOrder = {"_long"})
public class Longs {

    // The field is named _long because long is a Java keyword; the XML element is still "long".
    // minOccurs is 0, so an empty <longs/> gives an empty list. Duplicate keys are kept in order
    // and not rejected here.
    @XmlElement(name = "long")
    protected List<LongItem> _long;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP =
        "Configuration of Long parameters used during the scenario processing.";

    /**
     * Gets the value of the long property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the long property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLong().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LongItem }
     * 
     * 
     */
    public List<LongItem> getLong() {
        // The list is created lazily so callers never see null. With no setter, items are added
        // through this live list.
        if (_long == null) {
            _long = new ArrayList<LongItem>();
        }
        return this._long;
    }

}

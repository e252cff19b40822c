package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Booleans.
* Container for the definition of predefined pairs (key/boolean value) used inside Scenario.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <b>%gt;complexType name="Booleans"></b>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="boolean" type="{}booleanItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *<pre>
 *  &lt;booleans>
 *		&lt;boolean key="sendAlarms">true&lt;/boolean>
 *		&lt;boolean key="enableUserPrompt">true&lt;/boolean>
 *		&lt;boolean key="useUMBTroubleTickets">false&lt;/boolean>
 *	&lt;/booleans>
 *</pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Booleans", propOrder = {
    "_boolean"
})
public class Booleans {

    // The field is named _boolean because boolean is a Java keyword; the XML element is still
    // "boolean". minOccurs is 0, so an empty <booleans/> gives an empty list. Duplicate keys are
    // kept in document order and nothing here rejects them.
    @XmlElement(name = "boolean")
    protected List<BooleanItem> _boolean;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP =
        "Configuration of Boolean parameters used during the scenario processing.";

    /**
     * Gets the value of the boolean property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the boolean property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBoolean().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BooleanItem }
     * 
     * 
     */
    public List<BooleanItem> getBoolean() {
        // The list is created lazily so callers never see null. With no setter, items are added
        // through this live list.
        if (_boolean == null) {
            _boolean = new ArrayList<BooleanItem>();
        }
        return this._boolean;
    }

}

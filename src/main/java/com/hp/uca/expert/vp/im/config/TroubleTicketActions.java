package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicketActions", propOrder = {
        "troubleTicketAction"
})
public class TroubleTicketActions {

    // Marked required, yet the getter still creates an empty list when the element is missing, so
    // callers get an empty list rather than null.
    @XmlElement(required = true)
    protected List<TroubleTicketAction> troubleTicketAction;

    // The leading underscore is needed because default is a Java keyword; the XML attribute is
    // still named default. It is optional, so getDefault may return null.
    @XmlAttribute(name = "default")
    protected String _default;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP = "Configuration of Supported Trouble Ticket Actions Factories";

    @XmlAttribute(name = "__tooltip_default")
    public static final String TOOLTIP_DEFAULT = "When a TT action cannot be chosen (e.g. no TT tag specified in filters),"
            + " this gives the default TT action to use.";

    /**
     * Gets the value of the troubleTicketAction property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the troubleTicketAction property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTroubleTicketAction().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TroubleTicketAction }
     *
     *
     */
    public List<TroubleTicketAction> getTroubleTicketAction() {
        // Returns the live list, so adding or removing items changes this object directly.
        if (troubleTicketAction == null) {
            troubleTicketAction = new ArrayList<TroubleTicketAction>();
        }
        return this.troubleTicketAction;
    }

    /**
     * Gets the value of the default property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDefault(String value) {
        this._default = value;
    }

}

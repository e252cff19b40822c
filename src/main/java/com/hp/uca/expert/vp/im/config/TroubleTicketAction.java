package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty propOrder leaves the child elements unordered, so they may appear in any order in the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicketAction", propOrder = {
})
public class TroubleTicketAction {

    // Required. Per TOOLTIP_ACTION_REFERENCE, it names an entry in the ActionRegistry
    // configuration.
    @XmlElement(required = true)
    protected String actionReference;

    // The XML element is named UMBActionReferences rather than after the field. It is optional, so
    // the getter may return null.
    @XmlElement(name = "UMBActionReferences")
    protected UMBActionReferences umbActionReferences;

    // Required. Holds a class name as plain text; per TOOLTIP_ACTION_CLASS, that class implements
    // SupportedTroubleTicketActions.
    @XmlElement(required = true)
    protected String actionClass;

    // The three parameter groups are optional and stay null when absent. Unlike Strings.getString,
    // their getters never create an empty object.
    protected Booleans booleans;

    protected Strings strings;

    protected Longs longs;

    // Required attribute; per TOOLTIP_NAME, it usually matches a filter tag.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP = "Container for attributes defining the "
            + "trouble ticket actions for a set of alarms";

    @XmlAttribute(name = "__tooltip_name")
    public static final String TOOLTIP_NAME = "Name of the Action container. "
            + "Usually matches the Filter Tag defined in the Filter Configuration.";

    @XmlAttribute(name = "__tooltip_actionReference")
    public static final String TOOLTIP_ACTION_REFERENCE = "Unique Action reference "
            + "(see ActionRegistry configuration) defining the routing information "
            + "of a Trouble Ticket Action";

    @XmlAttribute(name = "__tooltip_actionClass")
    public static final String TOOLTIP_ACTION_CLASS = "The class implementing the SupportedTroubleTicketActions "
            + "interface which describes the methods needed to support any Action on alarms.";

    /**
     * Gets the value of the actionReference property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getActionReference() {
        return actionReference;
    }

    /**
     * Sets the value of the actionReference property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setActionReference(String value) {
        this.actionReference = value;
    }

    /**
     * Gets the UMBActionReferences property
     * @return  possible UMBActionReferences object
     */
    public UMBActionReferences getUMBActionReferences() {
        return umbActionReferences;
    }

    /**
     * Sets the UMBActionReferences property
     * @param value the UMBActionReferences to set
     */
    public void setUMBActionReferences(UMBActionReferences value) {
        this.umbActionReferences = value;
    }

    /**
     * Gets the value of the actionClass property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getActionClass() {
        return actionClass;
    }

    /**
     * Sets the value of the actionClass property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setActionClass(String value) {
        this.actionClass = value;
    }

    /**
     * Gets the value of the booleans property.
     *
     * @return
     *     possible object is
     *     {@link Booleans }
     *
     */
    public Booleans getBooleans() {
        return booleans;
    }

    /**
     * Sets the value of the booleans property.
     *
     * @param value
     *     allowed object is
     *     {@link Booleans }
     *
     */
    public void setBooleans(Booleans value) {
        this.booleans = value;
    }

    /**
     * Gets the value of the strings property.
     *
     * @return
     *     possible object is
     *     {@link Strings }
     *
     */
    public Strings getStrings() {
        return strings;
    }

    /**
     * Sets the value of the strings property.
     *
     * @param value
     *     allowed object is
     *     {@link Strings }
     *
     */
    public void setStrings(Strings value) {
        this.strings = value;
    }

    /**
     * Gets the value of the longs property.
     *
     * @return
     *     possible object is
     *     {@link Longs }
     *
     */
    public Longs getLongs() {
        return longs;
    }

    /**
     * Sets the value of the longs property.
     *
     * @param value
     *     allowed object is
     *     {@link Longs }
     *
     */
    public void setLongs(Longs value) {
        this.longs = value;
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

package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UMBActionReferences complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UMBActionReferences", propOrder = {
})
public class UMBActionReferences {

    // The empty propOrder on the type puts no order on these child elements, so a document may
    // list them in any sequence. Each element name is matched exactly, including case. The Java
    // field can be renamed freely, but changing the name value means documents using the old
    // element no longer bind to this field.
    @XmlElement(name = "UMBactionReferenceAcknowledge")
    protected String umBactionReferenceAcknowledge;
    
    // Every element here is optional. One missing from the document leaves its field null, so any
    // of these eighteen references may be null after reading.
    @XmlElement(name = "UMBactionReferenceClear")
    protected String umBactionReferenceClear;
    
    @XmlElement(name = "UMBactionReferenceCreate")
    protected String umBactionReferenceCreate;
    
    @XmlElement(name = "UMBactionReferenceTerminate")
    protected String umBactionReferenceTerminate;
    
    @XmlElement(name = "UMBactionReferenceUnacknowledge")
    protected String umBactionReferenceUnacknowledge;
    
    @XmlElement(name = "UMBactionReferenceGroup")
    protected String umBactionReferenceGroup;
    
    @XmlElement(name = "UMBactionReferenceUngroup")
    protected String umBactionReferenceUngroup;
    
    @XmlElement(name = "UMBactionReferenceSetGenericAttribute")
    protected String umBactionReferenceSetGenericAttribute;
    
    @XmlElement(name = "UMBactionReferenceSetHistoryNavigation")
    protected String umBactionReferenceSetHistoryNavigation;
    
    // The trouble ticket fields start with "umb" in Java, while their element names start with
    // "UMBTroubleTicket" and end in "TT". The XML has to match the element name, not the field
    // name.
    @XmlElement(name = "UMBTroubleTicketActionReferenceCreateTT")
    protected String umbTroubleTicketActionReferenceCreateTT;
    
    @XmlElement(name = "UMBTroubleTicketActionReferenceCloseTT")
    protected String umbTroubleTicketActionReferenceCloseTT;
    
    @XmlElement(name = "UMBTroubleTicketActionReferenceAssociateTT")
    protected String umbTroubleTicketActionReferenceAssociateTT;
    
    @XmlElement(name = "UMBTroubleTicketActionReferenceDissociateTT")
    protected String umbTroubleTicketActionReferenceDissociateTT;
    
    // This field and umBactionReferenceSetGenericAttribute above hold separate values. Setting one
    // never fills the other.
    @XmlElement(name = "UMBTroubleTicketActionReferenceSetGenericAttribute")
    protected String umbTroubleTicketActionReferenceSetGenericAttribute;
    
    
    // These four are declared after the trouble ticket group, but element order is free, so they
    // may appear anywhere among the other elements.
    @XmlElement(name = "UMBactionReferenceDelete")
    protected String umBactionReferenceDelete;
    
    @XmlElement(name = "UMBactionReferenceHandle")
    protected String umBactionReferenceHandle;
    
    @XmlElement(name = "UMBactionReferenceRelease")
    protected String umBactionReferenceRelease;
    
    @XmlElement(name = "UMBactionReferenceClose")
    protected String umBactionReferenceClose;
    
    // This constant and the seventeen after it hold the tooltip text for the element named after
    // "__tooltip_" in the attribute name. Being static and final, each value is shared by every
    // instance, and reading a document never replaces it. When an element is renamed, rename its
    // tooltip attribute the same way so the pair still matches by name.
    @XmlAttribute(name = "__tooltip_UMBactionReferenceAcknowledge")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_ACKNOWLEDGE = "Name of the actionReference of the {Acknowledge Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceClear")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_CLEAR = "Name of the actionReference of the {Clear Alarm} UMB action provided by the target adapter";

    @XmlAttribute(name = "__tooltip_UMBactionReferenceCreate")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_CREATE = "Name of the actionReference of the {Create Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceTerminate")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_TERMINATE = "Name of the actionReference of the {Terminate Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceUnacknowledge")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_UNACKNOWLEDGE = "Name of the actionReference of the {Unacknowledge Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceGroup")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_GROUP = "Name of the actionReference of the {Group Alarms} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceUngroup")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_UNGROUP = "Name of the actionReference of the {Ungroup Alarms} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceSetGenericAttribute")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_SET_GENERIC_ATTRIBUTE = "Name of the actionReference of the {Set Generic Attribute} UMB action provided by the target adapter";

    @XmlAttribute(name = "__tooltip_UMBactionReferenceSetHistoryNavigation")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_SET_HISTORY_NAVIGATION = "Name of the actionReference of the {Set History Navigation} UMB action provided by the target adapter";
    
    // The part in braces names the UMB action this reference belongs to, here {Create Trouble
    // Ticket}.
    @XmlAttribute(name = "__tooltip_UMBTroubleTicketActionReferenceCreateTT")
    public static final String TOOLTIP_UMB_TROUBLE_TICKET_ACTION_REFERENCE_CREATE_TT = "Name of the actionReference of the {Create Trouble Ticket} UMB action provided by the target adapter";  
    
    @XmlAttribute(name = "__tooltip_UMBTroubleTicketActionReferenceCloseTT")
    public static final String TOOLTIP_UMB_TROUBLE_TICKET_ACTION_REFERENCE_CLOSE_TT = "Name of the actionReference of the {Close Trouble Ticket} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBTroubleTicketActionReferenceAssociateTT")
    public static final String TOOLTIP_UMB_TROUBLE_TICKET_ACTION_REFERENCE_ASSOCIATE_TT = "Name of the actionReference of the {Associate Trouble Ticket} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBTroubleTicketActionReferenceDissociateTT")
    public static final String TOOLTIP_UMB_TROUBLE_TICKET_ACTION_REFERENCE_DISSOCIATE_TT = "Name of the actionReference of the {Dissociate Trouble Ticket} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBTroubleTicketActionReferenceSetGenericAttribute")
    public static final String TOOLTIP_UMB_TROUBLE_TICKET_ACTION_REFERENCE_SET_GENERIC_ATTRIBUTE = "Name of the actionReference of the {Set generic attribute of Trouble Ticket} UMB action provided by the target adapter"; 
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceDelete")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_DELETE = "Name of the actionReference of the {Delete Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceHandle")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_HANDLE = "Name of the actionReference of the {Handle Alarm} UMB action provided by the target adapter";
    
    @XmlAttribute(name = "__tooltip_UMBactionReferenceRelease")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_RELEASE = "Name of the actionReference of the {Release Alarm} UMB action provided by the target adapter";

    @XmlAttribute(name = "__tooltip_UMBactionReferenceClose")
    public static final String TOOLTIP_UM_BACTION_REFERENCE_CLOSE = "Name of the actionReference of the {Close Alarm} UMB action provided by the target adapter";
    
    /**
     * Gets the value of the umBactionReferenceAcknowledge property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceAcknowledge() {
        // Returns the value exactly as read or last set, with no trimming or default. It is null
        // when the element was absent and no setter call followed. The other getters behave the
        // same way.
        return umBactionReferenceAcknowledge;
    }

    /**
     * Sets the value of the umBactionReferenceAcknowledge property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceAcknowledge(String value) {
        // Any string is stored without checks, including null and the empty string. A null value
        // leaves the element out when this object is written back to XML, while an empty string
        // writes an empty element. The other setters behave the same way.
        this.umBactionReferenceAcknowledge = value;
    }

    /**
     * Gets the value of the umBactionReferenceClear property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceClear() {
        return umBactionReferenceClear;
    }

    /**
     * Sets the value of the umBactionReferenceClear property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceClear(String value) {
        this.umBactionReferenceClear = value;
    }

    /**
     * Gets the value of the umBactionReferenceCreate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceCreate() {
        return umBactionReferenceCreate;
    }

    /**
     * Sets the value of the umBactionReferenceCreate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceCreate(String value) {
        this.umBactionReferenceCreate = value;
    }

    /**
     * Gets the value of the umBactionReferenceTerminate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceTerminate() {
        return umBactionReferenceTerminate;
    }

    /**
     * Sets the value of the umBactionReferenceTerminate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceTerminate(String value) {
        this.umBactionReferenceTerminate = value;
    }

    /**
     * Gets the value of the umBactionReferenceUnacknowledge property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceUnacknowledge() {
        return umBactionReferenceUnacknowledge;
    }

    /**
     * Sets the value of the umBactionReferenceUnacknowledge property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceUnacknowledge(String value) {
        this.umBactionReferenceUnacknowledge = value;
    }

    /**
     * Gets the value of the umBactionReferenceGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceGroup() {
        return umBactionReferenceGroup;
    }

    /**
     * Sets the value of the umBactionReferenceGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceGroup(String value) {
        this.umBactionReferenceGroup = value;
    }

    /**
     * Gets the value of the umBactionReferenceUngroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceUngroup() {
        return umBactionReferenceUngroup;
    }

    /**
     * Sets the value of the umBactionReferenceUngroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceUngroup(String value) {
        this.umBactionReferenceUngroup = value;
    }

    /**
     * Gets the value of the umBactionReferenceSetGenericAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceSetGenericAttribute() {
        return umBactionReferenceSetGenericAttribute;
    }

    /**
     * Sets the value of the umBactionReferenceSetGenericAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceSetGenericAttribute(String value) {
        this.umBactionReferenceSetGenericAttribute = value;
    }

    /**
     * Gets the value of the umBactionReferenceSetHistoryNavigation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceSetHistoryNavigation() {
        return umBactionReferenceSetHistoryNavigation;
    }

    /**
     * Sets the value of the umBactionReferenceSetHistoryNavigation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceSetHistoryNavigation(String value) {
        this.umBactionReferenceSetHistoryNavigation = value;
    }

    /**
     * Gets the value of the umbTroubleTicketActionReferenceCreateTT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBTroubleTicketActionReferenceCreateTT() {
        return umbTroubleTicketActionReferenceCreateTT;
    }

    /**
     * Sets the value of the umbTroubleTicketActionReferenceCreateTT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBTroubleTicketActionReferenceCreateTT(String value) {
        this.umbTroubleTicketActionReferenceCreateTT = value;
    }

    /**
     * Gets the value of the umbTroubleTicketActionReferenceCloseTT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBTroubleTicketActionReferenceCloseTT() {
        return umbTroubleTicketActionReferenceCloseTT;
    }

    /**
     * Sets the value of the umbTroubleTicketActionReferenceCloseTT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBTroubleTicketActionReferenceCloseTT(String value) {
        this.umbTroubleTicketActionReferenceCloseTT = value;
    }

    /**
     * Gets the value of the umbTroubleTicketActionReferenceAssociateTT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBTroubleTicketActionReferenceAssociateTT() {
        return umbTroubleTicketActionReferenceAssociateTT;
    }

    /**
     * Sets the value of the umbTroubleTicketActionReferenceAssociateTT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBTroubleTicketActionReferenceAssociateTT(String value) {
        this.umbTroubleTicketActionReferenceAssociateTT = value;
    }

    /**
     * Gets the value of the umbTroubleTicketActionReferenceDissociateTT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBTroubleTicketActionReferenceDissociateTT() {
        return umbTroubleTicketActionReferenceDissociateTT;
    }

    /**
     * Sets the value of the umbTroubleTicketActionReferenceDissociateTT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBTroubleTicketActionReferenceDissociateTT(String value) {
        this.umbTroubleTicketActionReferenceDissociateTT = value;
    }

    /**
     * Gets the value of the umbTroubleTicketActionReferenceSetGenericAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBTroubleTicketActionReferenceSetGenericAttribute() {
        return umbTroubleTicketActionReferenceSetGenericAttribute;
    }

    /**
     * Sets the value of the umbTroubleTicketActionReferenceSetGenericAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBTroubleTicketActionReferenceSetGenericAttribute(String value) {
        this.umbTroubleTicketActionReferenceSetGenericAttribute = value;
    }
    
    
    /**
     * Gets the value of the umBactionReferenceDelete property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceDelete() {
        return umBactionReferenceDelete;
    }

    /**
     * Sets the value of the umBactionReferenceDelete property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceDelete(String value) {
        this.umBactionReferenceDelete = value;
    }

    /**
     * Gets the value of the umBactionReferenceHandle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceHandle() {
        return umBactionReferenceHandle;
    }

    /**
     * Sets the value of the umBactionReferenceHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceHandle(String value) {
        this.umBactionReferenceHandle = value;
    }

    /**
     * Gets the value of the umBactionReferenceRelease property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceRelease() {
        return umBactionReferenceRelease;
    }

    /**
     * Sets the value of the umBactionReferenceRelease property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceRelease(String value) {
        this.umBactionReferenceRelease = value;
    }

    /**
     * Gets the value of the umBactionReferenceClose property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUMBactionReferenceClose() {
        return umBactionReferenceClose;
    }

    /**
     * Sets the value of the umBactionReferenceClose property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUMBactionReferenceClose(String value) {
        this.umBactionReferenceClose = value;
    }

}

package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Actions.
 * The Container for all Action definitions, used the 'sourceIdentifier' field of alarms.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <b>%gt;complexType name="Actions"></b>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="defaultActionScriptReference" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="action" type="{}Action" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * Example of use :
 *  <pre>
 *    &lt;Actions default="TAPAC">                 -- Not Required Anymore
 *			&lt;defaultActionScriptReference>HE_Action&lt;/defaultActionScriptReference>  -- required 
 *		    &lt;Action name="CSFB">
 *          ...
 *      &lt;/Action>
 *	  &lt;/Actions>
 *    </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Actions", propOrder = {
    "defaultActionScriptReference",
    "action"
})
public class Actions {

    // required only shapes the schema. The field stays null when the element is absent and nothing
    // validates the input.
    @XmlElement(required = true)
    protected String defaultActionScriptReference;
    @XmlElement(required = true)
    protected List<Action> action;
    // The underscore is there because default is a Java keyword; the XML attribute is still named
    // "default". Its tooltip describes it as the fallback when no action can be chosen, for
    // example when sourceIdentifier is null.
    @XmlAttribute(name = "default")
    protected String _default;

    // The __tooltip and __dynamicList constants are keyed by attribute name. The text after the
    // prefix names the property described, so __tooltip_default describes the "default" attribute.
    // Keep these suffixes in step if a property is renamed.
    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP =
        "Configuration of Supported Actions Factories";
    @XmlAttribute(name = "__tooltip_default")
    public static final String TOOLTIP_DEFAULT =
        "When an action cannot be chosen (e.g. when sourceIdentifier is null), this gives the default action to use.";
    @XmlAttribute(name = "__tooltip_defaultActionScriptReference")
    public static final String TOOLTIP_DEFAULT_ACTION_SCRIPT_REFERENCE =
        "Unique Action reference (see ActionRegistry configuration) defining the routing information of a script-based Action. See Exec Channel Adapter.";
    @XmlAttribute(name = "__dynamicList_defaultActionScriptReference")
    public static final String DYNAMIC_LIST_DEFAULT_ACTION_SCRIPT_REFERENCE =
        "actionReferenceList";

    /**
     * Gets the value of the defaultActionScriptReference property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultActionScriptReference() {
        return defaultActionScriptReference;
    }

    /**
     * Sets the value of the defaultActionScriptReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultActionScriptReference(String value) {
        this.defaultActionScriptReference = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the action property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Action }
     * 
     * 
     */
    public List<Action> getAction() {
        // The list is created on first access, so callers never get null, even when no action
        // element was read. With no setter, this live list is the only way to add actions.
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return this.action;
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

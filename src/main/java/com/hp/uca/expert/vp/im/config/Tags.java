package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Container for default tags; each tag element becomes one TagItem, kept in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tags", propOrder = {
        "tag"
})
public class Tags {

    protected List<TagItem> tag;

    @XmlAttribute(name="__tooltip")
    public static final String TOOLTIP="Configuration of default tags used by scenario.";

    @XmlAttribute(name="__tooltip_tag")
    public static final String TOOLTIP_TAG="A default tag. Can be a simple tag or a param tag.";

    /**
     * Gets the value of the tag property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tag property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTag().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TagItem }
     * 
     * 
     */
    public List<TagItem> getTag() {
        // Lazily created so getTag never returns null. Since there is no setter, changes to the
        // returned list are the only way to alter the tags.
        if (tag == null) {
            tag = new ArrayList<TagItem>();
        }
        return this.tag;
    }

}

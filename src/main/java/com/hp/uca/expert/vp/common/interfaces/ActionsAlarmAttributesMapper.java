package com.hp.uca.expert.vp.common.interfaces;

/**
 * Only addAttribute is abstract, so a lambda can implement it. Such a lambda keeps both identity
 * defaults, so the pairs it receives change neither lookup.
 */
@FunctionalInterface
public interface ActionsAlarmAttributesMapper {
    /**
     * This method is to get UMB attribute name from policy alarm attribute name.
     * By default it is just same name.
     * It is to be use when PolicyAlarmAttributes is not this same as UMB alarm attribute, 
     * meaning all debug UCA alarm attributes that are prepended with "$"
     * 
     * @param extAttrName policy alarm attribute name
     * @return UMB attribute name
     */
    default String getInternalAttribute(String extAttrName) {
        return extAttrName;
    }
    /**
     * This method is to get policy alarm attribute name from UMB attribute name.
     * By default it is just same name.
     * It is to be use when PolicyAlarmAttributes is not this same as UMB alarm attribute, 
     * meaning all debug UCA alarm attributes that are prepended with "$"
     * 
     * @param intAttrName UMB alarm attribute name
     * @return policy alarm attribute name
     */
    default String getExternalAttribute(String intAttrName) {
        // This is the inverse of getInternalAttribute. If only one direction is overridden, a
        // mapped name no longer round-trips.
        return intAttrName;
    }
    /**
     * This method is to add bi-directionnaly attribute names mapping to the object.
     * 
     * @param umbAttrName UMB alarm attribute name
     * @param policyAttrName policy alarm attribute name
     */
    void addAttribute(String umbAttrName, String policyAttrName);
}

/*
 * Declares lookups of configured tag values, returned as strings or as boolean, delay (Long) and
 * Integer values. Most trouble ticket getters come in pairs: a no-argument form and a form that
 * takes the Filterable event to read the value from.
 */
package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Filterable;

public interface TagsHolder {
    String getTagValueFromEvent(Filterable event, String optionName);
    
    String getTTCreationSummary();
    String getTTCreationSummary(Filterable event);
    String getTTCreationDescription();
    String getTTCreationDescription(Filterable event);
    String getTTCreationLocation();
    String getTTCreationLocation(Filterable event);
    String getTTCreationFaultyEntity();
    String getTTCreationFaultyEntity(Filterable event);
    String getTTCreationPriority();
    String getTTCreationPriority(Filterable event);
    String getTTCreationCustomerId();
    String getTTCreationCustomerId(Filterable event);
    String getTTCreationImpactedEntities();
    String getTTCreationImpactedEntities(Filterable event);
    String getTTCreationGroupInfos();
    String getTTCreationGroupInfos(Filterable event);

    String getTTSystemName();
    String getTTSystemName(Filterable event);
    
    /**
     * Returns a primitive boolean, unlike the Long and Integer getters, so it cannot report an
     * absent value as null.
     */
    boolean getBooleanTagValue(Filterable event, String optionName);
    
    Long getDelayTagValue(Filterable event, String optionName);

    Integer getIntegerTagValue (Filterable event, String optionName);
    
    String getStringTagValue(Filterable event, String optionName);
}

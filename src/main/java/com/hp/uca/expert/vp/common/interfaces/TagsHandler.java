/*
 * Supplies the configuration tag names for trouble ticket creation settings and for the trouble
 * ticket system name. Each name comes from a default method, so an implementer can override one
 * getter to rename a single tag and keep the rest.
 */
package com.hp.uca.expert.vp.common.interfaces;

public interface TagsHandler {
    default String getCreationTTSummaryTag() {
        return "TT.Creation.Summary";
    }
    
    default String getCreationTTDescriptionTag() {
        return "TT.Creation.Description";
    }
    
    default String getCreationTTLocationTag() {
        return "TT.Creation.Location";
    }

    default String getCreationTTFaultyEntityTag() {
        return "TT.Creation.FaultyEntity";
    }

    default String getCreationTTPriorityTag() {
        return "TT.Creation.Priority";
    }

    default String getCreationTTCustomerIdTag() {
        return "TT.Creation.CustomerId";
    }
    
    default String getCreationTTImpactedEntitiesTag() {
        return "TT.Creation.ImpactedEntities";
    }
    
    default String getCreationTTGroupInfosTag() {
        return "TT.Creation.GroupInfos";
    }

    /**
     * Unlike the creation tags above, this name sits under the TT.System prefix rather than
     * TT.Creation.
     */
    default String getTTSystemNameTag() {
        return "TT.System.Name";
    }
}

package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.event.Event;

public interface TeMIPAware {
    /**
     * This method computes an specific oc name which has to be used for the group, and also for the action set to this group
     * Should return a  constant when no specific value has to be set according to the event or 'null' if no specific value has to be set at all.
     * This is used from rules to set the specific attribute for all contained events so UCA must returned the same constant value for all events.
     * @param event usually the event that receieved (group attribute set to it as the first in group) or created (as being the event that is used to compute create alarm values) 
     * @return the oc name to use or 'null' if no specific value has to be set at all
     */
    default String getOcName(Event event) {
        // Null means no specific oc name. getOcNameFromPolicy passes a null event, so overrides
        // must accept one.
        return null;
    }
}

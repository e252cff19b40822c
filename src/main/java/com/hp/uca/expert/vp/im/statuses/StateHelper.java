/*
 * Writes a status name and ordinal onto a State, either given directly or taken from a
 * GenericStatus.
 */
package com.hp.uca.expert.vp.im.statuses;

import com.hp.uca.expert.state.State;

public class StateHelper {

    private  StateHelper() {
    }

    public static void setStatus(State state, String status, int statusOrdinal) {
    	state.setStatus(status);
    	state.setStatusOrdinal(statusOrdinal);
    }
    
    public static void setStatus(State state, GenericStatus genericStatus) {
    	state.setStatus(genericStatus.getStatusName());
    	// The ordinal is the StatusBase declaration position, whatever custom name the status
    	// carries.
    	state.setStatusOrdinal(genericStatus.getStatusBase().ordinal());
    }

}

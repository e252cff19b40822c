/*
 * Keeps a boolean NEED_NAVIGATION_UPDATE flag in an object's var map and optionally calls the
 * scenario session's update on that object. FORCE always writes the flag and updates, NONE only
 * writes it, and ONCHANGE updates only when the stored value actually flips. The two-argument
 * overloads use FORCE, and clearNavigationUpdate removes the entry altogether.
 */
package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.localvariable.VariableAware;
import com.hp.uca.expert.scenario.Scenario;

public class IM_Service_Navigation {

	public static final String NEED_NAVIGATION_UPDATE = "NeedNavigationUpdate";
	
	public enum UpdateWM {NONE, FORCE, ONCHANGE};
	
	private IM_Service_Navigation() {}
	
	public static boolean isNavigationUpdateNeeded(VariableAware object) {
		return object.getVar().getBoolean(NEED_NAVIGATION_UPDATE);
	}
	
	public static void setNavigationUpdate(Scenario scenario, VariableAware object, UpdateWM updateMode) {
		switch(updateMode)
		{
		case FORCE:
			object.getVar().put(NEED_NAVIGATION_UPDATE, true);
			scenario.getSession().update(object);
			break;
		case NONE:
			object.getVar().put(NEED_NAVIGATION_UPDATE, true);
			break;
		case ONCHANGE:
			// When the flag is already true, ONCHANGE writes nothing and skips the update.
			final boolean updateNeeded = isNavigationUpdateNeeded(object);
			if(!updateNeeded) {	
				object.getVar().put(NEED_NAVIGATION_UPDATE, true);		
				scenario.getSession().update(object);
			}	
			break;
		default:
			break;
		}
	}

	public static void setNavigationUpdate(Scenario scenario, VariableAware object) {
		setNavigationUpdate(scenario, object, UpdateWM.FORCE);
	}
	
	public static void resetNavigationUpdate(Scenario scenario, VariableAware object, UpdateWM updateMode) {
		switch(updateMode)
		{
		case FORCE:
			object.getVar().put(NEED_NAVIGATION_UPDATE, false);
			scenario.getSession().update(object);
			break;
		case NONE:
			object.getVar().put(NEED_NAVIGATION_UPDATE, false);
			break;
		case ONCHANGE:
			// The old value is read before it is overwritten, so the session update happens only
			// if the flag was true.
			final boolean updateNeeded = isNavigationUpdateNeeded(object);
			object.getVar().put(NEED_NAVIGATION_UPDATE, false);
			if(updateNeeded) {
				scenario.getSession().update(object);
			}	
			break;
		default:
			break;
		}
	}

	public static void resetNavigationUpdate(Scenario scenario, VariableAware object) {
		resetNavigationUpdate(scenario, object, UpdateWM.FORCE);
	}
	
	public static void clearNavigationUpdate(VariableAware object) {
		object.getVar().remove(NEED_NAVIGATION_UPDATE);
	}

}

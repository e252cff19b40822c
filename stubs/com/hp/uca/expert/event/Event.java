// Stand-in for the UCA EBC Event interface.
package com.hp.uca.expert.event;

import com.hp.uca.expert.alarm.UnknowEventFieldException;
import com.hp.uca.expert.event.signature.Signature;
import com.hp.uca.expert.localvariable.VariableAware;

import java.util.Map;
import java.util.Set;

public interface Event extends Filterable, VariableAware {

	String getIdentifier();

	String getSourceIdentifier();

	/**
	 * @return the names of the filters the event passed
	 */
	Set<String> getPassingFilters();

	/**
	 * @return the tags of each passing filter, by filter name
	 */
	Map<String, Set<String>> getPassingFiltersTags();

	Signature getSignature();

	void setSignature(Signature signature);

	boolean isAboutToBeRetracted();

	void setAboutToBeRetracted(boolean aboutToBeRetracted);

	/**
	 * @return the value of the field named, as text
	 * @throws UnknowEventFieldException when the event has no such field
	 */
	String getStringField(String name) throws UnknowEventFieldException;

	Object clone();
}

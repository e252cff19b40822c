// Stand-in for the UCA EBC DefaultEvent: the fields every event holds.
package com.hp.uca.expert.event;

import com.hp.uca.expert.alarm.UnknowEventFieldException;
import com.hp.uca.expert.event.signature.Signature;
import com.hp.uca.expert.localvariable.LocalVariables;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DefaultEvent implements Event, Cloneable {

	private String identifier;
	private String sourceIdentifier;
	private String targetValuePack;
	private Long timeInMilliseconds = System.currentTimeMillis();
	private boolean aboutToBeRetracted;
	private boolean hasChanged;
	private Signature signature;
	private LocalVariables var = new LocalVariables();
	private Set<String> passingFilters = new LinkedHashSet<String>();
	private Map<String, Set<String>> passingFiltersTags = new HashMap<String, Set<String>>();
	private Map<String, Map<String, String>> passingFiltersParams = new HashMap<String, Map<String, String>>();

	@Override
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getSourceIdentifier() {
		return sourceIdentifier;
	}

	public void setSourceIdentifier(String sourceIdentifier) {
		this.sourceIdentifier = sourceIdentifier;
	}

	public String getTargetValuePack() {
		return targetValuePack;
	}

	public void setTargetValuePack(String targetValuePack) {
		this.targetValuePack = targetValuePack;
	}

	public Long getTimeInMilliseconds() {
		return timeInMilliseconds;
	}

	public void setTimeInMilliseconds(Long timeInMilliseconds) {
		this.timeInMilliseconds = timeInMilliseconds;
	}

	public void setEventTime(long eventTime) {
		this.timeInMilliseconds = eventTime;
	}

	@Override
	public boolean isAboutToBeRetracted() {
		return aboutToBeRetracted;
	}

	@Override
	public void setAboutToBeRetracted(boolean aboutToBeRetracted) {
		this.aboutToBeRetracted = aboutToBeRetracted;
	}

	public boolean hasChanged() {
		return hasChanged;
	}

	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	@Override
	public Signature getSignature() {
		return signature;
	}

	@Override
	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	@Override
	public LocalVariables getVar() {
		return var;
	}

	@Override
	public Set<String> getPassingFilters() {
		return passingFilters;
	}

	@Override
	public Map<String, Set<String>> getPassingFiltersTags() {
		return passingFiltersTags;
	}

	@Override
	public Map<String, Map<String, String>> getPassingFiltersParams() {
		return passingFiltersParams;
	}

	/**
	 * @return the fields of the event by name, in display order
	 */
	protected Map<String, Object> fields() {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		fields.put("identifier", identifier);
		fields.put("sourceIdentifier", sourceIdentifier);
		fields.put("targetValuePack", targetValuePack);
		fields.put("timeInMilliseconds", timeInMilliseconds);
		return fields;
	}

	@Override
	public String getStringField(String name) throws UnknowEventFieldException {
		Map<String, Object> fields = fields();
		if (!fields.containsKey(name)) {
			throw new UnknowEventFieldException("Unknown field " + name + " in " + getClass().getSimpleName());
		}
		Object value = fields.get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * Copies every field of another event, the local variables and filter results included.
	 */
	protected void copyFieldsFrom(DefaultEvent other) {
		identifier = other.identifier;
		sourceIdentifier = other.sourceIdentifier;
		targetValuePack = other.targetValuePack;
		timeInMilliseconds = other.timeInMilliseconds;
		aboutToBeRetracted = other.aboutToBeRetracted;
		hasChanged = other.hasChanged;
		signature = other.signature;
		var = new LocalVariables();
		var.putAll(other.var);
		passingFilters = new LinkedHashSet<String>(other.passingFilters);
		passingFiltersTags = new HashMap<String, Set<String>>(other.passingFiltersTags);
		passingFiltersParams = new HashMap<String, Map<String, String>>(other.passingFiltersParams);
	}

	/**
	 * Resets what the engine keeps on the event.
	 * @param variables the local variables and the change flags
	 * @param filtering the passing filters, their tags and params, and the signature
	 */
	protected void resetInternalFields(boolean variables, boolean filtering) {
		if (variables) {
			var.clear();
			aboutToBeRetracted = false;
			hasChanged = false;
		}
		if (filtering) {
			passingFilters.clear();
			passingFiltersTags.clear();
			passingFiltersParams.clear();
			signature = null;
		}
	}

	@Override
	public Object clone() {
		DefaultEvent copy;
		try {
			copy = (DefaultEvent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		copy.copyFieldsFrom(this);
		return copy;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + identifier + "]";
	}
}

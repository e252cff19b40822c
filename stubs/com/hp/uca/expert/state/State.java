// Stand-in for the UCA EBC State event: the status of an object, by name and ordinal.
package com.hp.uca.expert.state;

import com.hp.uca.expert.event.DefaultEvent;

import java.util.Map;

public class State extends DefaultEvent {

	private String status;
	private int statusOrdinal;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getStatusOrdinal() {
		return statusOrdinal;
	}

	public void setStatusOrdinal(int statusOrdinal) {
		this.statusOrdinal = statusOrdinal;
	}

	@Override
	protected Map<String, Object> fields() {
		Map<String, Object> fields = super.fields();
		fields.put("status", status);
		return fields;
	}
}

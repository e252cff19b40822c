// Stand-in for the UCA EBC TroubleTicket event.
package com.hp.uca.expert.troubleticket;

import com.hp.uca.expert.alarm.internal.TimeStampedAttributeChangesImpl;
import com.hp.uca.expert.event.DefaultEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TroubleTicket extends DefaultEvent {

	private String summary;
	private String description;
	private String location;
	private String faultyEntity;
	private String customerId;
	private String assignedTo;
	private TroubleTicketPriority priority;
	private TroubleTicketStatus status = TroubleTicketStatus.New;
	private Long acknowledgedTimestamp;
	private Long canceledTimestamp;
	private Long resolvedTimestamp;
	private Long closedTimestamp;
	private List<String> impactedEntities;
	private Set<TroubleTicketGroupInfo> groupInfo;
	private List<String> relatedAlarms = new ArrayList<String>();
	private Map<String, String> customFields = new HashMap<String, String>();
	private TimeStampedAttributeChangesImpl attributeValueChanges;
	private TimeStampedAttributeChangesImpl stateChanges;

	public TroubleTicket(String identifier) {
		setIdentifier(identifier);
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setFaultyEntity(String faultyEntity) {
		this.faultyEntity = faultyEntity;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setAssignedTo(String assignedTo) {
		this.assignedTo = assignedTo;
	}

	public TroubleTicketPriority getPriority() {
		return priority;
	}

	public void setPriority(TroubleTicketPriority priority) {
		this.priority = priority;
	}

	public TroubleTicketStatus getStatus() {
		return status;
	}

	public void setStatus(TroubleTicketStatus status) {
		this.status = status;
	}

	public void setAcknowledgedTimestamp(Long acknowledgedTimestamp) {
		this.acknowledgedTimestamp = acknowledgedTimestamp;
	}

	public void setCanceledTimestamp(Long canceledTimestamp) {
		this.canceledTimestamp = canceledTimestamp;
	}

	public void setResolvedTimestamp(Long resolvedTimestamp) {
		this.resolvedTimestamp = resolvedTimestamp;
	}

	public void setClosedTimestamp(Long closedTimestamp) {
		this.closedTimestamp = closedTimestamp;
	}

	public void setImpactedEntities(List<String> impactedEntities) {
		this.impactedEntities = impactedEntities;
	}

	public void setGroupInfo(Set<TroubleTicketGroupInfo> groupInfo) {
		this.groupInfo = groupInfo;
	}

	public List<String> getRelatedAlarms() {
		return relatedAlarms;
	}

	public void setRelatedAlarms(List<String> relatedAlarms) {
		this.relatedAlarms = relatedAlarms;
	}

	public Map<String, String> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(Map<String, String> customFields) {
		this.customFields = customFields;
	}

	public TimeStampedAttributeChangesImpl getAttributeValueChanges() {
		return attributeValueChanges;
	}

	public void setAttributeValueChanges(TimeStampedAttributeChangesImpl attributeValueChanges) {
		this.attributeValueChanges = attributeValueChanges;
	}

	public TimeStampedAttributeChangesImpl getStateChanges() {
		return stateChanges;
	}

	public void setStateChanges(TimeStampedAttributeChangesImpl stateChanges) {
		this.stateChanges = stateChanges;
	}

	@Override
	protected Map<String, Object> fields() {
		Map<String, Object> fields = super.fields();
		fields.put("summary", summary);
		fields.put("description", description);
		fields.put("location", location);
		fields.put("faultyEntity", faultyEntity);
		fields.put("customerId", customerId);
		fields.put("assignedTo", assignedTo);
		fields.put("priority", priority);
		fields.put("status", status);
		fields.put("acknowledgedTimestamp", acknowledgedTimestamp);
		fields.put("canceledTimestamp", canceledTimestamp);
		fields.put("resolvedTimestamp", resolvedTimestamp);
		fields.put("closedTimestamp", closedTimestamp);
		fields.put("impactedEntities", impactedEntities);
		fields.put("groupInfo", groupInfo);
		fields.put("relatedAlarms", relatedAlarms);
		fields.put("customFields", customFields);
		return fields;
	}
}

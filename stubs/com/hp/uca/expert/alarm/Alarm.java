// Stand-in for the UCA EBC Alarm: an X.733 alarm event with its custom fields and associations.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.event.DefaultEvent;
import com.hp.uca.expert.x733alarm.AlarmBaseInterface;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.CustomField;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.OriginatingManagedEntityStructure;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Alarm extends DefaultEvent implements AlarmBaseInterface {

	private String notificationIdentifier;
	private String originatingManagedEntity;
	private OriginatingManagedEntityStructure originatingManagedEntityStructure;
	private PerceivedSeverity perceivedSeverity = PerceivedSeverity.INDETERMINATE;
	private OperatorState operatorState = OperatorState.NOT_ACKNOWLEDGED;
	private NetworkState networkState = NetworkState.NOT_CLEARED;
	private ProblemState problemState = ProblemState.NOT_HANDLED;
	private String problemInformation;
	private AlarmType alarmType;
	private String probableCause;
	private String additionalText;
	private String additionalInformation;
	private String children;
	private String parents;
	private CustomFields customFields = new CustomFields();

	public Alarm() {
	}

	public Alarm(Alarm other) {
		copyFieldsFrom(other);
	}

	@Override
	protected void copyFieldsFrom(DefaultEvent from) {
		super.copyFieldsFrom(from);
		Alarm other = (Alarm) from;
		notificationIdentifier = other.notificationIdentifier;
		originatingManagedEntity = other.originatingManagedEntity;
		originatingManagedEntityStructure = other.originatingManagedEntityStructure;
		perceivedSeverity = other.perceivedSeverity;
		operatorState = other.operatorState;
		networkState = other.networkState;
		problemState = other.problemState;
		problemInformation = other.problemInformation;
		alarmType = other.alarmType;
		probableCause = other.probableCause;
		additionalText = other.additionalText;
		additionalInformation = other.additionalInformation;
		children = other.children;
		parents = other.parents;
		customFields = new CustomFields();
		for (CustomField field : other.customFields.getCustomField()) {
			setCustomFieldValue(field.getName(), field.getValue());
		}
	}

	@Override
	public Alarm clone() {
		return new Alarm(this);
	}

	/**
	 * Resets what the engine keeps on the alarm (see {@link DefaultEvent#resetInternalFields}).
	 */
	public void resetAllInternalFields(boolean variables, boolean filtering) {
		resetInternalFields(variables, filtering);
	}

	public String getNotificationIdentifier() {
		return notificationIdentifier;
	}

	public void setNotificationIdentifier(String notificationIdentifier) {
		this.notificationIdentifier = notificationIdentifier;
	}

	public String getOriginatingManagedEntity() {
		return originatingManagedEntity;
	}

	public void setOriginatingManagedEntity(String originatingManagedEntity) {
		this.originatingManagedEntity = originatingManagedEntity;
	}

	public OriginatingManagedEntityStructure getOriginatingManagedEntityStructure() {
		return originatingManagedEntityStructure;
	}

	public void setOriginatingManagedEntityStructure(OriginatingManagedEntityStructure structure) {
		this.originatingManagedEntityStructure = structure;
	}

	public PerceivedSeverity getPerceivedSeverity() {
		return perceivedSeverity;
	}

	public void setPerceivedSeverity(PerceivedSeverity perceivedSeverity) {
		this.perceivedSeverity = perceivedSeverity;
	}

	public OperatorState getOperatorState() {
		return operatorState;
	}

	public void setOperatorState(OperatorState operatorState) {
		this.operatorState = operatorState;
	}

	public NetworkState getNetworkState() {
		return networkState;
	}

	public void setNetworkState(NetworkState networkState) {
		this.networkState = networkState;
	}

	public ProblemState getProblemState() {
		return problemState;
	}

	public void setProblemState(ProblemState problemState) {
		this.problemState = problemState;
	}

	public String getProblemInformation() {
		return problemInformation;
	}

	public void setProblemInformation(String problemInformation) {
		this.problemInformation = problemInformation;
	}

	public void setAlarmType(AlarmType alarmType) {
		this.alarmType = alarmType;
	}

	public String getProbableCause() {
		return probableCause;
	}

	public void setProbableCause(String probableCause) {
		this.probableCause = probableCause;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getParents() {
		return parents;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	/**
	 * @return the children alarm identifiers of the children field, without their prefix
	 */
	public List<AlarmAssoInfo> getChildrenInfo() {
		return asAssoInfos(children);
	}

	/**
	 * @return the parent alarm identifiers of the parents field, without their prefix
	 */
	public List<AlarmAssoInfo> getParentsInfo() {
		return asAssoInfos(parents);
	}

	public void setParentsAsParentsInfo(List<AlarmAssoInfo> parentsInfo) {
		StringBuilder sb = new StringBuilder();
		for (AlarmAssoInfo info : parentsInfo) {
			sb.append(sb.length() == 0 ? "" : " ").append(info.getAlarmId());
		}
		parents = sb.toString();
	}

	private static List<AlarmAssoInfo> asAssoInfos(String associations) {
		List<AlarmAssoInfo> infos = new ArrayList<AlarmAssoInfo>();
		if (associations != null) {
			for (String association : associations.trim().split("\\s+")) {
				if (!association.isEmpty()) {
					infos.add(new AlarmAssoInfo(association.substring(association.lastIndexOf(':') + 1)));
				}
			}
		}
		return infos;
	}

	public CustomFields getCustomFields() {
		return customFields;
	}

	public void setCustomFields(CustomFields customFields) {
		this.customFields = customFields;
	}

	public String getCustomFieldValue(String name) {
		for (CustomField field : customFields.getCustomField()) {
			if (field.getName().equals(name)) {
				return field.getValue();
			}
		}
		return null;
	}

	public void setCustomFieldValue(String name, String value) {
		for (CustomField field : customFields.getCustomField()) {
			if (field.getName().equals(name)) {
				field.setValue(value);
				return;
			}
		}
		CustomField field = new CustomField();
		field.setName(name);
		field.setValue(value);
		customFields.getCustomField().add(field);
	}

	/**
	 * The X.733 fields, then the custom fields.
	 */
	@Override
	protected Map<String, Object> fields() {
		Map<String, Object> fields = super.fields();
		fields.put("notificationIdentifier", notificationIdentifier);
		fields.put("originatingManagedEntity", originatingManagedEntity);
		fields.put("perceivedSeverity", perceivedSeverity);
		fields.put("operatorState", operatorState);
		fields.put("networkState", networkState);
		fields.put("problemState", problemState);
		fields.put("problemInformation", problemInformation);
		fields.put("alarmType", alarmType);
		fields.put("probableCause", probableCause);
		fields.put("additionalText", additionalText);
		fields.put("additionalInformation", additionalInformation);
		fields.put("children", children);
		fields.put("parents", parents);
		for (CustomField field : customFields.getCustomField()) {
			if (!fields.containsKey(field.getName())) {
				fields.put(field.getName(), field.getValue());
			}
		}
		return fields;
	}

	/**
	 * Sets a field from its text, as an attribute change names it; other names are custom fields.
	 */
	public void setStringField(String name, String value) {
		switch (name) {
		case "identifier": setIdentifier(value); break;
		case "sourceIdentifier": setSourceIdentifier(value); break;
		case "targetValuePack": setTargetValuePack(value); break;
		case "timeInMilliseconds": setTimeInMilliseconds(value == null ? null : Long.valueOf(value)); break;
		case "notificationIdentifier": notificationIdentifier = value; break;
		case "originatingManagedEntity": originatingManagedEntity = value; break;
		case "perceivedSeverity": perceivedSeverity = PerceivedSeverity.valueOf(value); break;
		case "operatorState": operatorState = OperatorState.valueOf(value); break;
		case "networkState": networkState = NetworkState.valueOf(value); break;
		case "problemState": problemState = ProblemState.valueOf(value); break;
		case "problemInformation": problemInformation = value; break;
		case "alarmType": alarmType = value == null ? null : AlarmType.valueOf(value); break;
		case "probableCause": probableCause = value; break;
		case "additionalText": additionalText = value; break;
		case "additionalInformation": additionalInformation = value; break;
		case "children": children = value; break;
		case "parents": parents = value; break;
		default: setCustomFieldValue(name, value); break;
		}
	}

	public String toFormattedString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		for (Map.Entry<String, Object> field : fields().entrySet()) {
			if (field.getValue() != null) {
				sb.append("\n  ").append(field.getKey()).append(": ").append(field.getValue());
			}
		}
		return sb.toString();
	}

	@Override
	public String toXMLString() {
		StringBuilder sb = new StringBuilder("<").append(getClass().getSimpleName()).append(">");
		for (Map.Entry<String, Object> field : fields().entrySet()) {
			if (field.getValue() != null) {
				sb.append("<").append(field.getKey()).append(">").append(field.getValue()).append("</").append(field.getKey()).append(">");
			}
		}
		return sb.append("</").append(getClass().getSimpleName()).append(">").toString();
	}
}

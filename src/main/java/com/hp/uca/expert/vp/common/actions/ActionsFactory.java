package com.hp.uca.expert.vp.common.actions;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.ActionsAlarmAttributesMapper;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.util.DefaultAttributesMapper;
import com.hp.uca.expert.vp.im.config.KeyValue;
import com.hp.uca.expert.vp.im.config.KeyValues;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;

/**
 * Action factory holding the attribute mappings used when building actions
 */
public abstract class ActionsFactory extends CommonFactory implements SupportedActions {
	protected static final String UCA_EXPERT_ACTION_ID = "UCA EBC - ActionId: ";


	/**
	 * Default attribute used as the recognition key; the setter ignores null, so this value stays
	 * until a non-null name is set.
	 */
	private String attributeUsedForKeyDuringRecognition = "userText";

	private final DefaultAttributesMapper attrsMapper = new DefaultAttributesMapper();

	@Override
	public final String getAttributeUsedForKeyDuringRecognition() {
		return attributeUsedForKeyDuringRecognition;
	}

	/**
	 * A null argument is ignored and the current attribute name is kept.
	 */
	public final void setAttributeUsedForKeyDuringRecognition(String attributeUsedForkeyDuringRecognition) {
		if (attributeUsedForkeyDuringRecognition != null) {
			this.attributeUsedForKeyDuringRecognition = attributeUsedForkeyDuringRecognition;
		}
	}

	@Override
	public final String getAttributeUsedForKeyPbAlarmCreation() {
		// The lookup uses the recognition attribute as it is now, so changing that attribute later
		// changes which mapping entry is returned.
		return attrsMapper.getExternalAttribute(attributeUsedForKeyDuringRecognition);
	}
	
	/**
	 * This method attribute name represent the attribute name for key pb sent by HPOM/e (pb <=> problem Id)
	 * It is used to inform HPOM/e of unique problem Id of alarm creation (for sending back later ACK, UNACK, CLEAR, TERMINATE by event Id received
	 */
	
	@Deprecated 
	public final void setAttributeUsedForKeyPbAlarmCreation(String attributeUsedForKeyPbAlarmCreation) {
		if (attributeUsedForKeyPbAlarmCreation != null) {
			// The mapping is stored under the recognition attribute current at call time, so set
			// that attribute first or the entry lands under the old name.
			attrsMapper.addAttribute(attributeUsedForKeyDuringRecognition, attributeUsedForKeyPbAlarmCreation);
		}
	}

	@Override
	public Action setGenericAttribute(Action action, Scenario scenario, Alarm problemAlarm, ActionRequest.Command command) throws Exception {
		// Every entry of the command is copied onto the action in list order and the same action
		// is returned; a null command throws NullPointerException.
		for (ActionRequest.Command.Entry kv : command.getEntry()) {
			action.addCommand(kv.getKey(), kv.getValue());
		}
		return action;
	}

	// Abstract methods (to be implemented for specialization )

	@Override
	public abstract Action terminateAlarm(Action action, Scenario scenario, Alarm alarm,
			CommonActionInterface context) throws Exception;
	@Override
	public abstract Action clearAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface context) throws Exception;
	@Override
	public abstract Action acknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface context)
			throws Exception;
	@Override
	public abstract Action unacknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface context)
			throws Exception;
	@Override
	public abstract Action createAlarm(Action action, Scenario scenario, final GroupBase group, CommonActionInterface context,
			Event reference) throws Exception;
	@Override
	public abstract Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, final GroupBase group,
			Collection<Alarm> subAlarms, CommonActionInterface context) throws Exception;
	@Override
	public abstract Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, final GroupBase group,
			Collection<Alarm> subAlarms, CommonActionInterface context) throws Exception;

	// set history navigation key of any alarm
	@Override
	public abstract Action setHistoryNavigation(Action action, Scenario scenario, final Alarm alarm, QualifierInterface<?> qualifier)
			throws Exception;
	
	@Override
	public ActionsAlarmAttributesMapper getAttributesMapper() {
		return attrsMapper;
	}

	/**
	 * Defines the attribute mapping between UCA Attributes ids and underlying technology Ids.
	 * Those mapping are used for message building and attribute recovering out of 
	 * messages from the underlying technology.
	 * Mappings affectation is done configurator side. The strict minimum to map is for creating a management action. 
	 * 
	 * @param attributesMapping
	 */
	public void setAttributesMappings(KeyValues attributesMapping) {
		// A null mapping set is ignored; each key/value pair is registered in list order.
		if (attributesMapping != null) {
			for (KeyValue kv : attributesMapping.getKv()) {
				attrsMapper.addAttribute(kv.getKey(), kv.getValue());
			}
		}
	}

}

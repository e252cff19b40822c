/*
 * Abstract base for trouble-ticket action factories. It inherits the action building and callback
 * wiring of `CommonFactory` and leaves creating, closing, associating and dissociating tickets to
 * subclasses. Only the generic attribute operation is implemented here: it copies command entries
 * onto the given action.
 */
package com.hp.uca.expert.vp.common.actions;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.List;

public abstract class TroubleTicketActionsFactory extends CommonFactory implements SupportedTroubleTicketActions {

	@Override
	public abstract Action createTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface context, Alarm reference, List<Alarm> subGroupingAlarms) throws Exception;

	@Override
	public abstract Action closeTroubleTicket(Action action, Scenario scenario, final GroupBase group, CommonActionInterface context,
			String troubleTicketIdentifier) throws Exception;

	@Override
	public abstract Action associateTroubleTicket(Action action, Scenario scenario, final GroupBase group, 
			CommonActionInterface context, List<Alarm> subGroupingAlarms, String troubleTicketIdentifier) throws Exception;

	@Override
	public abstract Action dissociateTroubleTicket(Action action, Scenario scenario, final GroupBase group, 
			CommonActionInterface context, List<Alarm> subGroupingAlarms, String troubleTicketIdentifier) throws Exception;

	@Override
	public Action setTroubleTicketGenericAttribute(Action action, Scenario scenario, final String troubleTicketIdentifier,
			Alarm oldAlarm, ActionRequest.Command command) {
		// Each entry of `command` is added to the action in order, modifying it in place. An empty
		// command adds nothing, and a null `command` throws a `NullPointerException`.
		for (ActionRequest.Command.Entry kv : command.getEntry()) {
			action.addCommand(kv.getKey(), kv.getValue());
		}
		// Returns the same action instance that was passed in, not a copy.
		return action;
	}


}

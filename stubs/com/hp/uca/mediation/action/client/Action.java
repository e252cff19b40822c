// Stand-in for the UCA mediation action client's Action: request, status, response and callback of one action.
package com.hp.uca.mediation.action.client;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.xml.XmlUtils;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.w3c.dom.Element;

public class Action {

	public enum ActionStatus { Pending, Completed, Failed }

	private static final AtomicLong NEXT_ACTION_ID = new AtomicLong(1);

	private final String actionReference;
	private final long actionId = NEXT_ACTION_ID.getAndIncrement();
	private final ActionRequest.Command command = new ActionRequest.Command();
	private final ActionRequest.UserData userData = new ActionRequest.UserData();
	private final Map<String, Object> var = new HashMap<String, Object>();
	private Callback callback;
	private String synchronizationKey;
	private ActionStatus actionStatus = ActionStatus.Pending;
	private List<Element> listActionResponseItem;

	public Action(String actionReference) throws UcaActionInitializationException {
		if (actionReference == null || actionReference.trim().isEmpty()) {
			throw new UcaActionInitializationException("No action reference");
		}
		this.actionReference = actionReference;
	}

	public String getActionReference() {
		return actionReference;
	}

	public long getActionId() {
		return actionId;
	}

	public void addCommand(String key, String value) {
		ActionRequest.Command.Entry entry = new ActionRequest.Command.Entry();
		entry.setKey(key);
		entry.setValue(value);
		command.getEntry().add(entry);
	}

	public ActionRequest.Command getCommand() {
		return command;
	}

	public void addUserData(String key, Object value) {
		userData.getEntry().add(new ActionRequest.UserData.Entry(key, value));
	}

	public ActionRequest.UserData getUserData() {
		return userData;
	}

	public Map<String, Object> getVar() {
		return var;
	}

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public String getSynchronizationKey() {
		return synchronizationKey;
	}

	public void setSynchronizationKey(String synchronizationKey) {
		this.synchronizationKey = synchronizationKey;
	}

	public ActionStatus getActionStatus() {
		return actionStatus;
	}

	/**
	 * A failure the callback knows to be harmless: the action is completed.
	 */
	public void acknowledgeActionFailure() {
		if (actionStatus == ActionStatus.Failed) {
			actionStatus = ActionStatus.Completed;
		}
	}

	/**
	 * @return the response items, null until a response arrived
	 */
	public List<Element> getListActionResponseItem() {
		return listActionResponseItem;
	}

	public Element getRawText() {
		return listActionResponseItem == null || listActionResponseItem.isEmpty() ? null
				: listActionResponseItem.get(listActionResponseItem.size() - 1);
	}

	public String getRawTextAsString() {
		Element rawText = getRawText();
		return rawText == null ? null : XmlUtils.xmlToString(rawText);
	}

	/**
	 * Called by the mediation client with the response of the target: records it, then runs the callback.
	 */
	public void receiveResponse(ActionStatus status, Element rawText) throws Exception {
		actionStatus = status;
		if (listActionResponseItem == null) {
			listActionResponseItem = new ArrayList<Element>();
		}
		if (rawText != null) {
			listActionResponseItem.add(rawText);
		}
		if (callback != null) {
			callback.invoke();
		}
	}

	public String toFormattedString() {
		StringBuilder sb = new StringBuilder("Action ").append(actionId).append(" [").append(actionReference)
				.append("] status=").append(actionStatus).append(" synchronizationKey=").append(synchronizationKey);
		for (ActionRequest.Command.Entry e : command.getEntry()) {
			sb.append("\n  ").append(e.getKey()).append(" = ").append(e.getValue());
		}
		for (ActionRequest.UserData.Entry e : userData.getEntry()) {
			sb.append("\n  (userData) ").append(e.getKey()).append(" = ").append(e.getValue());
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "Action " + actionId + " [" + actionReference + "] " + actionStatus;
	}
}

/*
 * Builds two name-keyed registries of action factories from configuration that subclasses supply.
 * Subclasses provide the action and trouble ticket configurations and turn a configured class name
 * into an object. Each public instantiate method loops over the configured entries, builds and
 * configures a factory through the matching protected method, stores it under its name and records
 * the configured default name. The maps are created lazily and only ever added to, so a second
 * call replaces same-named entries and keeps all others.
 */
package com.hp.uca.expert.vp.common.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.vp.common.actions.ActionsFactory;
import com.hp.uca.expert.vp.common.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.im.config.Action;
import com.hp.uca.expert.vp.im.config.Actions;
import com.hp.uca.expert.vp.im.config.TroubleTicketAction;
import com.hp.uca.expert.vp.im.config.TroubleTicketActions;
import com.hp.uca.expert.vp.im.config.UMBActionReferences;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class that instantiates the supported actions and trouble ticket actions.
 */
public abstract class ActionsInstantiator {

	/**
	 * Static, so it is shared by every subclass instance and logs under this base class name.
	 */
	private static Logger LOG = LoggerFactory.getLogger(ActionsInstantiator.class);

	/**
	 * Keyed by the factory's getName(), which is set from the configured entry name, so when two
	 * entries share a name only the last one stays.
	 */
	private Map<String, SupportedActions> supportedActionsMap;
	private Map<String, SupportedTroubleTicketActions> supportedTroubleTicketActionsMap;

	/**
	 * Default name from properties.
	 */
	private String defaultActionName;
	/**
	 * Default name from properties.
	 */
	private String defaultTroubleTicketAction;

	/**
	 * Creates the map on first access, so callers and the instantiate loops never see null even
	 * before any configuration was read.
	 */
	public Map<String, SupportedActions> getSupportedActionsMap() {
		if (supportedActionsMap == null) {
			supportedActionsMap = new HashMap<String, SupportedActions>();
		}
		return supportedActionsMap;
	}

	public Map<String, SupportedTroubleTicketActions> getSupportedTroubleTicketActionsMap() {
		if (supportedTroubleTicketActionsMap == null) {
			supportedTroubleTicketActionsMap = new HashMap<String, SupportedTroubleTicketActions>();
		}
		return supportedTroubleTicketActionsMap;
	}

	/**
	 * Instantiates SupportedActions.
	 * 
	 * @param testMode
	 * @param mandatory
	 * @throws ConfigurationException
	 */
	public void instantiateSupportedActions(boolean testMode, boolean mandatory) throws ConfigurationException {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "instantiateSupportedActions()");
		}

		SupportedActions supportedActions = null;
		Actions actions = null;
		try {
			actions = getActionsFromProperties();
		} catch (ConfigurationException e) {
			LOG.warn("Actions are not defined: " + e.getMessage());
			// When actions are mandatory the exception propagates before any map change, so the
			// map and the default name keep their previous values.
			if (mandatory) {
				throw e;
			}
		}

		// Null here means the provider failed in non-mandatory mode or returned null; in both
		// cases the previous default name and map entries stay untouched.
		if (actions != null) {
			defaultActionName = actions.getDefault();
			// If an entry fails to instantiate, the loop stops there and the entries already put
			// into the map remain.
			for (Action action : actions.getAction()) {
				supportedActions = instantiateSupportedAction(action, testMode);
				getSupportedActionsMap().put(supportedActions.getName(), supportedActions);
			}
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "instantiateSupportedActions()");
		}
	}

	protected abstract Actions getActionsFromProperties() throws ConfigurationException;

	/**
	 * Instantiates SupportedAction.
	 * 
	 * @param action
	 * @param testMode
	 * @return
	 * @throws ConfigurationException
	 */
	protected SupportedActions instantiateSupportedAction(Action action, boolean testMode)
			throws ConfigurationException {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "instantiateSupportedAction()", action.getName());
		}

		// The created object must be an ActionsFactory or the cast throws ClassCastException; the
		// class name is trimmed so surrounding whitespace in configuration is tolerated.
		ActionsFactory actionsFactory = (ActionsFactory) newInstanceOfClass(action.getActionClass().trim());

		UMBActionReferences umbActionReferences = action.getUMBActionReferences();
		// UMB references take precedence over the action reference; only without them is
		// getActionReference() read and trimmed, so it must then be non-null.
		if (umbActionReferences != null) {
			actionsFactory.setUmbBased(true);
			if (LOG.isDebugEnabled()) {
				LOG.debug("instantiateSupportedAction(): action [" + action.getName() + "]  is based on UMB");
			}
			actionsFactory.setUMBActionReferences(umbActionReferences);
		} else {
			actionsFactory.setUmbBased(false);
			if (LOG.isDebugEnabled()) {
				LOG.debug("instantiateSupportedAction(): action [" + action.getName() + "]  is based on OpenMediation");
			}
			actionsFactory.setActionReference(action.getActionReference().trim());
		}

		// Both recognition keys are optional and are trimmed only when present, so an absent key
		// leaves the factory's own value in place.
		if (action.getAttributeUsedForKeyDuringRecognition() != null) {
			actionsFactory.setAttributeUsedForKeyDuringRecognition(action.getAttributeUsedForKeyDuringRecognition()
					.trim());
		}
		if (action.getAttributeUsedForKeyPbAlarmCreation() != null) {
			actionsFactory.setAttributeUsedForKeyPbAlarmCreation(action.getAttributeUsedForKeyPbAlarmCreation().trim());
		}
		actionsFactory.setAttributesMappings(action.getAttributesMapping());
		actionsFactory.setTestMode(testMode);
		actionsFactory.setName(action.getName());

		actionsFactory.setBooleans(action.getBooleans());
		actionsFactory.setLongs(action.getLongs());
		actionsFactory.setStrings(action.getStrings());
		// The compute calls come after all three setters, so any conversion they perform sees the
		// values configured just above.
		actionsFactory.computeBooleans();
		actionsFactory.computeLongs();
		actionsFactory.computeStrings();

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "instantiateSupportedAction()");
		}

		// The configured factory is returned as the SupportedActions stored in the registry.
		return actionsFactory;
	}

	/**
	 * Must return an instance of the named class; a ConfigurationException here aborts the current
	 * instantiate loop.
	 */
	protected abstract Object newInstanceOfClass(String className) throws ConfigurationException;

	/**
	 * Instantiates SupportedTroubleTicketActions.
	 * 
	 * @param troubleTicketAction
	 * @param testMode
	 * @return
	 * @throws ConfigurationException
	 */
	protected SupportedTroubleTicketActions instantiateSupportedTroubleTicketAction(
			TroubleTicketAction troubleTicketAction, boolean testMode) throws ConfigurationException {

		if (LOG.isTraceEnabled())
			LogHelper.enter(LOG, "instantiateSupportedTroubleTicketAction()", troubleTicketAction.getName());

		// Same sequence as for plain actions, except that no recognition keys or attribute
		// mappings are set on trouble ticket factories.
		TroubleTicketActionsFactory troubleTicketActionsFactory = (TroubleTicketActionsFactory) newInstanceOfClass(troubleTicketAction
				.getActionClass().trim());

		// UMB references present: UMB based; otherwise the OpenMediation action reference is used.
		UMBActionReferences umbActionReferences = troubleTicketAction.getUMBActionReferences();
		if (umbActionReferences != null) {
			troubleTicketActionsFactory.setUmbBased(true);
			if (LOG.isDebugEnabled()) {
				LOG.debug("instantiateSupportedTroubleTicketAction(): action [" + troubleTicketAction.getName()
						+ "]  is based on UMB");
			}
			troubleTicketActionsFactory.setUMBActionReferences(umbActionReferences);
		} else {
			troubleTicketActionsFactory.setUmbBased(false);
			if (LOG.isDebugEnabled()) {
				LOG.debug("instantiateSupportedTroubleTicketAction(): action [" + troubleTicketAction.getName()
						+ "]  is based on OpenMediation");
			}
			troubleTicketActionsFactory.setActionReference(troubleTicketAction.getActionReference().trim());
		}

		// The compute calls below run after these setters, so any conversion they perform sees the
		// configured values.
		troubleTicketActionsFactory.setTestMode(testMode);
		troubleTicketActionsFactory.setName(troubleTicketAction.getName());

		troubleTicketActionsFactory.setBooleans(troubleTicketAction.getBooleans());
		troubleTicketActionsFactory.setLongs(troubleTicketAction.getLongs());
		troubleTicketActionsFactory.setStrings(troubleTicketAction.getStrings());
		troubleTicketActionsFactory.computeBooleans();
		troubleTicketActionsFactory.computeLongs();
		troubleTicketActionsFactory.computeStrings();

		if (LOG.isTraceEnabled())
			LogHelper.exit(LOG, "instantiateSupportedTroubleTicketAction()");

		return troubleTicketActionsFactory;
	}

	/**
	 * Instantiate supported Trouble Ticket Actions
	 * 
	 * @throws ConfigurationException
	 */
	public void instantiateSupportedTroubleTicketActions(boolean testMode) throws ConfigurationException {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "instantiateSupportedTroubleTicketActions()");
		}

		SupportedTroubleTicketActions supportedTroubleTicketActions = null;
		TroubleTicketActions troubleTicketActions = null;
		try {
			// Unlike plain actions there is no mandatory flag: a configuration failure is only
			// logged and the method returns normally.
			troubleTicketActions = getTroubleTicketActionsFromProperties();
		} catch (ConfigurationException e) {
			LOG.warn("TroubleTicketActionsFactory are not defined: " + e.getMessage());
		}

		if (troubleTicketActions != null) {
			// The default name is stored as configured and is not checked against the names of the
			// entries built below.
			defaultTroubleTicketAction = troubleTicketActions.getDefault();
			for (TroubleTicketAction troubleTicketAction : troubleTicketActions.getTroubleTicketAction()) {
				supportedTroubleTicketActions = instantiateSupportedTroubleTicketAction(troubleTicketAction, testMode);
				getSupportedTroubleTicketActionsMap().put(supportedTroubleTicketActions.getName(),
						supportedTroubleTicketActions);
			}
		}
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "instantiateSupportedTroubleTicketActions()");
		}
	}

	protected abstract TroubleTicketActions getTroubleTicketActionsFromProperties() throws ConfigurationException;

	/**
	 * @return the defaultActionName
	 */
	public String getDefaultActionName() {
		// Null until a configuration has been read; the name may not match any key in the
		// supported actions map.
		return defaultActionName;
	}

	/**
	 * @return the defaultTroubleTicketAction
	 */
	public String getDefaultTroubleTicketAction() {
		// Null until instantiateSupportedTroubleTicketActions reads a configuration that defines
		// it.
		return defaultTroubleTicketAction;
	}

}

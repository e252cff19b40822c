package com.hp.uca.expert.vp.common.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.vp.common.interfaces.ActionsFactoriesSelection;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.common.util.TagChecker;
import com.hp.umb.adapter.utilities.SourceIdentifier;

import java.util.Set;

import org.slf4j.Logger;

/**
 * The base class for problem and propagation action selectors.
 * This abstract class implements a part of the ActionsFactoriesSelection.
 */
public abstract class CommonActionsFactoriesSelector extends CommonTopology implements ActionsFactoriesSelection {

	public CommonActionsFactoriesSelector(Logger log) {
		super(log);
	}
	
	/**
	 * Lookup order is the action group named by the event's source identifier, then the legacy
	 * form of that identifier, then the default action name, then the only action if exactly one
	 * exists. The result is null when all of these miss.
	 */
	@Override
	public SupportedActions chooseSupportedActions(Event event, CommonActionInterface problemOrPropagation)
			throws Exception {
		if (log.isTraceEnabled()) {
			LogHelper.enter(log, "chooseSupportedActions()", event.getIdentifier());
		}

		SupportedActions supportedActions = null;

		if (event.getSourceIdentifier() != null) {
			if (log.isDebugEnabled()) {
				log.debug("Using SourceIdentifier=" + event.getSourceIdentifier());
			}
			String sourceIdentifier = event.getSourceIdentifier();
			String actionGroup = SourceIdentifier.getActionGroupName(sourceIdentifier);
			supportedActions = getSupportedActions().get(actionGroup);
			// Fall back to the legacy format of the source identifier
			if (supportedActions == null) {
				String legacyFormat = SourceIdentifier.getLegacyFormat(sourceIdentifier);
				supportedActions = getSupportedActions().get(legacyFormat);
			}
		}
		// Also reached when the default name is not a key; then only the single-entry rule
		// remains.
		if (supportedActions == null && getDefaultActionName() != null) {
			if (log.isDebugEnabled()) {
				log.debug("Using DefaultActionName=" + getDefaultActionName());
			}
			supportedActions = getSupportedActions().get(getDefaultActionName());
		}

		if (supportedActions == null && getSupportedActions().size() == 1) {
			supportedActions = getSupportedActions().values().iterator().next();
		}

		if (log.isTraceEnabled()) {
			LogHelper.exit(log, "chooseSupportedActions()", supportedActions == null ? null : supportedActions
					.getName());
		}

		return supportedActions;
	}

	/**
	 * Lookup order is the TT system name from the event, then any action name found among the
	 * event's passing-filter tags for this context, then the default, then the only action if
	 * exactly one exists. The result is null when all of these miss.
	 */
	@Override
	public SupportedTroubleTicketActions chooseSupportedTroubleTicketActions(Event event, CommonActionInterface problemOrPropagation)
			throws Exception {

		if (log.isTraceEnabled()) {
			LogHelper.enter(log, "chooseSupportedTroubleTicketActions()", event.getIdentifier());
		}

		SupportedTroubleTicketActions supportedTroubleTicketActions = null;

		String tagValue = getTTSystemName(event);
		// try to get the supported Action from the name of the TT system
		if (!TagChecker.isEmpty(tagValue)) {
			supportedTroubleTicketActions = getSupportedTroubleTicketActions().get(tagValue);
		}
		// No supported action found
		if (supportedTroubleTicketActions == null) {
			// try to get the passing filter tags
			Set<String> tags = event.getPassingFiltersTags().get(getContextName());

			// Then iterate in the tags in order to find one that allows the
			// choice of a SupportedAction
			if (tags != null) {
				// Names are tried in key-set order, so when several match the tags, the map's
				// iteration order decides which one wins.
				for (String tTActionsName : getSupportedTroubleTicketActions().keySet()) {
					if (tags.contains(tTActionsName)) {
						supportedTroubleTicketActions = getSupportedTroubleTicketActions().get(tTActionsName);

						// A matching key with a null value does not end the search.
						if (supportedTroubleTicketActions != null) {
							break;
						}
					}
				}
			}
		}

		// still null -> get the default one (if any)
		if (supportedTroubleTicketActions == null && getDefaultTroubleTicketAction() != null) {
			if (log.isDebugEnabled()) {
				log.debug("Using DefaultTroubleTicketAction=" + getDefaultTroubleTicketAction());
			}
			supportedTroubleTicketActions = getSupportedTroubleTicketActions().get(getDefaultTroubleTicketAction());
		}

		// finally choose the single Action if there is only one declared
		// and if nothing is found yet
		if (supportedTroubleTicketActions == null && getSupportedTroubleTicketActions().size() == 1) {
			supportedTroubleTicketActions = getSupportedTroubleTicketActions().values().iterator().next();
		}

		if (log.isTraceEnabled()) {
			LogHelper.exit(log, "chooseSupportedTroubleTicketActions()", supportedTroubleTicketActions == null ? null
					: supportedTroubleTicketActions.getName());
		}

		return supportedTroubleTicketActions;
	}
}

/*
 * Holds the scenario, maps of supported actions and trouble ticket actions keyed by name, and the
 * two default action names, for the topology and configuration classes built on it. Every field
 * stays null until its setter is called. The getters return the stored references unchanged, so a
 * map passed to a setter is shared with, not copied into, this container. The scenario and map
 * setters are final, so subclasses cannot intercept them. The default-name setters can still be
 * overridden.
 */
package com.hp.uca.expert.vp.common.core;

import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.ActionsAware;
import com.hp.uca.expert.vp.common.interfaces.ScenarioAware;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;

import java.util.Map;

import org.slf4j.Logger;

public class ScenarioActionsContainer extends ConfigurationWithLogger implements ScenarioAware, ActionsAware
{
	/**
	 * This is the scenario that CommonTopology.computeDbRecords reads its Cypher query mappers
	 * from, so it must be set before queries are computed.
	 */
	private Scenario scenario;
	/**
	 * The map is keyed by action name. It is stored as given and returned as is by
	 * getSupportedActions.
	 */
	private Map<String,SupportedActions> supportedActionsMap;
	private Map<String,SupportedTroubleTicketActions> supportedTroubleTicketActionsMap;
	private String defaultActionName;
	private String defaultTroubleTicketAction;

	public ScenarioActionsContainer( Logger log )
	{
		super( log );
	}

	@Override
	public Scenario getScenario()
	{
		return scenario;
	}

	@Override
	public Map<String,SupportedActions> getSupportedActions()
	{
		return supportedActionsMap;
	}

	@Override
	public Map<String,SupportedTroubleTicketActions> getSupportedTroubleTicketActions()
	{
		return supportedTroubleTicketActionsMap;
	}

	public final void setScenario( Scenario scenario )
	{
		this.scenario = scenario;
	}

	/**
	 * The map reference is stored directly. Changes the caller makes to the map later are seen
	 * through getSupportedActions.
	 */
	public final void setSupportedActions( Map<String,SupportedActions> supportedActions )
	{
		this.supportedActionsMap = supportedActions;
	}

	public final void setSupportedTroubleTicketActions( Map<String,SupportedTroubleTicketActions> supportedTroubleTicketActions )
	{
		this.supportedTroubleTicketActionsMap = supportedTroubleTicketActions;
	}

	@Override
	public String getDefaultActionName()
	{
		return defaultActionName;
	}

	public void setDefaultActionName( String defaultActionName )
	{
		this.defaultActionName = defaultActionName;
	}

	@Override
	public String getDefaultTroubleTicketAction()
	{
		return defaultTroubleTicketAction;
	}

	public void setDefaultTroubleTicketAction( String defaultTroubleTicketAction )
	{
		this.defaultTroubleTicketAction = defaultTroubleTicketAction;
	}
}

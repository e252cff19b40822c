// Stand-in for the UCA EBC ScenarioImpl: what the engine sets on a scenario, its groups, session and watchdog items.
package com.hp.uca.expert.scenario.internal;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.filter.ExtendedFilters;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Groups;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.scenario.Mappers;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.internal.ActiveValuePack;
import com.hp.uca.expert.watchdog.exception.WatchdogItemException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

public class ScenarioImpl implements Scenario {

	private String scenarioName;
	private ActiveValuePack valuePack;
	private boolean testOnly;
	private ApplicationContext vpApplicationContext;
	private RuleSession session = new RuleSession();
	private final Groups<Group, Qualifier> groups = new Groups<Group, Qualifier>();
	private final Groups<PropagationGroup, PropagationQualifier> propagationGroups = new Groups<PropagationGroup, PropagationQualifier>();
	private final Mappers mappers = new Mappers();
	private final ExtendedFilters filters = new ExtendedFilters();
	private final Map<Integer, String> watchdogItems = new LinkedHashMap<Integer, String>();
	private int lastWatchdogItemId;

	@Override
	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	@Override
	public ActiveValuePack getValuePack() {
		return valuePack;
	}

	public void setValuePack(ActiveValuePack valuePack) {
		this.valuePack = valuePack;
	}

	public void setTestOnly(boolean testOnly) {
		this.testOnly = testOnly;
	}

	@Override
	public Groups<Group, Qualifier> getGroups() {
		return groups;
	}

	@Override
	public Groups<PropagationGroup, PropagationQualifier> getPropagationGroups() {
		return propagationGroups;
	}

	@Override
	public RuleSession getSession() {
		return session;
	}

	public void setSession(RuleSession session) {
		this.session = session;
	}

	@Override
	public void inject(Alarm alarm) {
		session.addEventInMap(alarm, session.insert(alarm));
	}

	@Override
	public synchronized Integer createWatchdogItem(Long delay, Object object, boolean repeated, String description,
			boolean active) throws WatchdogItemException {
		if (delay == null || delay < 0) {
			throw new WatchdogItemException("Invalid delay " + delay + " for " + description);
		}
		watchdogItems.put(++lastWatchdogItemId, description);
		return lastWatchdogItemId;
	}

	@Override
	public synchronized void deleteWatchdogItem(Integer watchdogItemId) {
		watchdogItems.remove(watchdogItemId);
	}

	/**
	 * @return the descriptions of the pending watchdog items, by number
	 */
	public synchronized Map<Integer, String> getWatchdogItems() {
		return new LinkedHashMap<Integer, String>(watchdogItems);
	}

	@Override
	public ApplicationContext getVPApplicationContext() {
		return vpApplicationContext;
	}

	public void setVPApplicationContext(ApplicationContext vpApplicationContext) {
		this.vpApplicationContext = vpApplicationContext;
	}

	@Override
	public Mappers getMappers() {
		return mappers;
	}

	@Override
	public ExtendedFilters getFilters() {
		return filters;
	}
}

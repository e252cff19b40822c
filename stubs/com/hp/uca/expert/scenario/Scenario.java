// Stand-in for the UCA EBC Scenario interface.
package com.hp.uca.expert.scenario;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.filter.ExtendedFilters;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.Groups;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.rulesession.RuleSession;
import com.hp.uca.expert.vp.internal.ActiveValuePack;
import com.hp.uca.expert.watchdog.exception.WatchdogItemException;

import org.springframework.context.ApplicationContext;

public interface Scenario {

	String getScenarioName();

	ActiveValuePack getValuePack();

	Groups<Group, Qualifier> getGroups();

	Groups<PropagationGroup, PropagationQualifier> getPropagationGroups();

	RuleSession getSession();

	/**
	 * Hands an alarm to the working memory.
	 */
	void inject(Alarm alarm);

	/**
	 * @return the number of the new watchdog item
	 * @throws WatchdogItemException when the delay is missing or negative
	 */
	Integer createWatchdogItem(Long delay, Object object, boolean repeated, String description, boolean active)
			throws WatchdogItemException;

	void deleteWatchdogItem(Integer watchdogItemId);

	/**
	 * @return the value pack's Spring context (its vpcontext.xml beans)
	 */
	ApplicationContext getVPApplicationContext();

	Mappers getMappers();

	ExtendedFilters getFilters();
}

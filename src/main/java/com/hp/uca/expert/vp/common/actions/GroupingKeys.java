package com.hp.uca.expert.vp.common.actions;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.im.config.BooleanItem;
import com.hp.uca.expert.vp.im.config.StringItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action factory managing the grouping keys in messages management
 */
public abstract class GroupingKeys extends ActionsFactory {
	private static final Logger LOG = LoggerFactory.getLogger(GroupingKeys.class);

	// Keyword used in usecase file to set use of Only Grouping Keys
	public static final String USE_ONLY_GROUPING_KEYS_KEYWORD = "useOnlyGroupingKeys";

	// Default value for key name used in History Navigation of Events
	public static final String DEFAULT_NAVIGATION_KEY = "pb";
	
	// Splitter separator tag
	protected static final String GROUPING_KEYS_SEPARATOR_TAG = "<AO>";
	// Prefix of Grouping Keys field
	protected static final String GROUPING_KEYS_BEGIN_TAG = "<SEM>PB<OC>";

	// Tag marking the master alarm in the grouping keys
	protected static final String GROUPING_KEYS_PROBLEM_ALARM_TAG = "<M>";

	// Empty String
	protected static final String EMPTY_STRING = "";


	// -------------------------------------------------------------
	// Mechanism to manage grouping keys only (by default false)
	// A boolean option is set in generated file
	// -------------------------------------------------------------

	private boolean useOnlyGroupingKeys = false;

	// --------------------------------------------
	// Configuration file parsing
	// --------------------------------------------

	@Override
	public void computeBooleans() {
		// Only the useOnlyGroupingKeys entry is read; if it appears several times the last one
		// wins.
		if ((getBooleans() != null) && (getBooleans().getBoolean() != null)) {
			List<BooleanItem> booleans = getBooleans().getBoolean();
			for (Iterator<BooleanItem> iterator = booleans.iterator(); iterator.hasNext();) {
				BooleanItem aBoolean = iterator.next();
				if (aBoolean.getKey().equals(USE_ONLY_GROUPING_KEYS_KEYWORD)) {
					useOnlyGroupingKeys = aBoolean.isValue();
					if (LOG.isDebugEnabled()) {
						LOG.debug("Setting " + USE_ONLY_GROUPING_KEYS_KEYWORD + "=" + useOnlyGroupingKeys);
					}
				}
			}
		}
	}

	// New strings
	public static final String NAVIGATION_KEY_KEYWORD = "navigationKey";
	/**
	 * Stays "pb" unless a navigationKey string is configured.
	 */
	private String navigationKey = DEFAULT_NAVIGATION_KEY;

	/**
	 * Optional grouping key, "groupingKey" by default
	 */
	public static final String GROUPING_KEY_KEYWORD = "groupingKey";
	/**
	 * The default value is the keyword itself, "groupingKey".
	 */
	private String groupingKey = GROUPING_KEY_KEYWORD;

	@Override
	public void computeStrings() {
		if ((getStrings() != null) && (getStrings().getString() != null)) {
			List<StringItem> strings = getStrings().getString();
			for (Iterator<StringItem> iterator = strings.iterator(); iterator.hasNext();) {
				StringItem s = iterator.next();
				// A repeated key is applied each time, so the last occurrence wins; the value is
				// stored as given, including null.
				if (s.getKey().equals(NAVIGATION_KEY_KEYWORD)) {
					setNavigationKey(s.getValue());
					if (LOG.isDebugEnabled()) {
						LOG.debug("Setting " + NAVIGATION_KEY_KEYWORD + "=" + navigationKey);
					}
				} else if (s.getKey().equals(GROUPING_KEY_KEYWORD)) {
					setGroupingKey(s.getValue());
					if (LOG.isDebugEnabled()) {
						LOG.debug("Setting " + GROUPING_KEY_KEYWORD + "=" + groupingKey);
					}
				}
			}
		}
	}

	/**
	 * Return the value of useOnlyGroupingKeys configuration parameter
	 * @return
	 */
	public boolean isUseOnlyGroupingKeys() {
		return useOnlyGroupingKeys;
	}


	/**
	 * Return the value of navigationKey configuration parameter
	 * @return
	 */
	public String getNavigationKey() {
		return navigationKey;
	}


	/**
	 * Return the value of groupingKey configuration parameter
	 * @return
	 */
	public String getGroupingKey() {
		return groupingKey;
	}

	/**
	 * Compute the label of alarm to be used in grouping keys
	 * 
	 * @param alarm UCA alarm to be converted into a label
	 * @param scenario UCA scenario
	 * @return
	 */
	public abstract String computeAlarmIdForGroupingKeys(final Alarm alarm, final Scenario scenario);

	/**
	 * Builds a space-separated list of ids with the master prefixed by the problem-alarm tag. A
	 * null id is skipped, and an id already present, tagged or not, is not added again, so the
	 * first form seen is kept. Example: "<M>A1" plus A1 stays "<M>A1"; plus B2 gives "<M>A1 B2".
	 */
	protected static void appendAlarmId(StringBuilder result, String alarmId, boolean isMaster) {
		if (alarmId != null) {
			// Add a separator
			if (result.length() != 0) {
				// Skip an alarm id already present (as a whole key, master or not)
				String keys = " " + result + " ";
				// Padding with spaces matches whole ids only, so A1 is not found inside A10.
				if (keys.contains(" " + alarmId + " ") || keys.contains(" " + GROUPING_KEYS_PROBLEM_ALARM_TAG + alarmId + " ")) {
					return;
				}
				result.append(" ");
			}
			// Master alarm has to be prefixed by a tag
			if (isMaster) {
				result.append(GROUPING_KEYS_PROBLEM_ALARM_TAG);
			}

			// Append the problem id
			result.append(alarmId);
		}
	}

	/**
	 * Compute the Grouping Keys associated with a UCA alarm
	 * 
	 * @param scenario the UCA scenario
	 * @param alarm the UCA alarm
	 * @param qualifier the qualifier of the alarm
	 * @return the grouping keys computed, which are labels of alarm
	 */
	public String computeGroupingKeys(Scenario scenario, Alarm alarm, QualifierInterface<?> qualifier){
		String groupingKeys;
		// Dispatch on the qualifier kind; a null or other qualifier gives an empty string.
		if (qualifier instanceof Qualifier) {
			groupingKeys = computeGroupingKeys(scenario, alarm, (Qualifier) qualifier);
		} else if (qualifier instanceof PropagationQualifier) {
			groupingKeys = computeGroupingKeys(scenario, alarm, (PropagationQualifier) qualifier);
		} else {
			// Unknown qualifier: no grouping keys
			if (LOG.isTraceEnabled()) {
				LogHelper.enter(LOG, "computeGroupingKeys()", alarm.getIdentifier());
			}
			groupingKeys = EMPTY_STRING;
			if (LOG.isTraceEnabled()) {
				LogHelper.exit(LOG, "computeGroupingKeys()", groupingKeys);
			}
		}
		return groupingKeys;
	}

	/**
	 * Compute the grouping keys of an alarm of problem groups
	 */
	private String computeGroupingKeys(Scenario scenario, Alarm alarm, Qualifier qualifier) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "computeGroupingKeys()", alarm.getIdentifier());
		}
		StringBuilder groupingKeys = new StringBuilder();
		Qualifier qfAlarmKey = null;
		// The alarm's role in each group decides what it contributes; the results of all groups go
		// into one string.
		Set<Group> groups = scenario.getGroups().getGroupsOfAnAlarm(alarm);
		if (groups != null && !groups.isEmpty()) {
			for (Iterator<Group> ite = groups.iterator(); ite.hasNext();) {
				Group group = ite.next();
				qfAlarmKey = scenario.getGroups().getSetAs(group, alarm);
				String alarmId;
				// getSetAs must not return null here: a switch on a null enum throws
				// NullPointerException.
				switch (qfAlarmKey) {
				case ProblemAlarm :
				case SubProblemAlarm:
					// The alarm heads the group, so its own id is added as master.
					alarmId = computeAlarmIdForGroupingKeys(alarm, scenario);
					appendAlarmId(groupingKeys, alarmId, true);
					break;

					// Not more duplicating the sub-problem-alarm, just refer to the problem one
				case SubAlarm :
				case Trigger:
					// For a Group this checks that the problem alarm is set before its id is
					// added, untagged.
					if (getSelectedAlarm(group) != null) {
						alarmId = computeAlarmIdForGroupingKeys(group.getProblemAlarm(), scenario);
						appendAlarmId(groupingKeys, alarmId, false);
					}
					break;
				} // End Switch
			} // End For
		}
		String builtResult = groupingKeys.toString(); 
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "computeGroupingKeys()", builtResult);
		}
		return builtResult;
	}

	// Compute the grouping keys of an alarm of propagation groups
	private String computeGroupingKeys(Scenario scenario, Alarm alarm, PropagationQualifier qualifier) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "computeGroupingKeys()", alarm.getIdentifier());
		}
		StringBuilder groupingKeys = new StringBuilder();
		PropagationQualifier qfAlarmKey = null;
		String alarmId;
		Set<PropagationGroup> groups = scenario.getPropagationGroups().getGroupsOfAnEvent(alarm);
		if (groups != null && !groups.isEmpty()) {
			for (Iterator<PropagationGroup> ite = groups.iterator(); ite.hasNext();) {
				PropagationGroup group = ite.next();
				qfAlarmKey = scenario.getPropagationGroups().getSetAs(group, alarm);
				switch (qfAlarmKey) {
				// The service alarm adds its own id as master.
				case ServiceAlarm :
					alarmId = computeAlarmIdForGroupingKeys(alarm, scenario);
					appendAlarmId(groupingKeys, alarmId, true);
					break;
				// A sub-service alarm adds only the group's service alarm id, untagged.
				case SubServiceAlarm:
					if (getSelectedAlarm(group) != null) {
						alarmId = computeAlarmIdForGroupingKeys(group.getServiceAlarm(), scenario);
						appendAlarmId(groupingKeys, alarmId, false);
					}
					break;
				case SubAlarm :
					// A sub alarm adds its own id as master, then the service alarm id. Example: X
					// in a group with service alarm S gives "<M>X S".
					alarmId = computeAlarmIdForGroupingKeys(alarm, scenario);
					appendAlarmId(groupingKeys, alarmId, true);
					if (getSelectedAlarm(group) != null) {
						alarmId = computeAlarmIdForGroupingKeys(group.getServiceAlarm(), scenario);
						appendAlarmId(groupingKeys, alarmId, false);
					}
					break;
				} // End Switch
			} // End For
		}
		String builtResult = groupingKeys.toString(); 
		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "computeGroupingKeys()", builtResult);
		}
		return builtResult;
	}

	/**
	 * Unlike the recognition key setter, null is accepted and stored.
	 */
	public void setNavigationKey(String navigationKey) {
		this.navigationKey = navigationKey;
	}

	public void setGroupingKey(String groupingKey) {
		this.groupingKey = groupingKey;
	}


}

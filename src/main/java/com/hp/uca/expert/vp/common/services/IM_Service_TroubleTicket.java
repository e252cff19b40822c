package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.instancemapper.MapperUtils;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.troubleticket.TroubleTicketGroupInfo;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.vp.common.interfaces.TagsHolder;
import com.hp.uca.expert.vp.common.util.SearchableEnum;
import com.hp.uca.expert.vp.common.util.TagChecker;
import com.hp.uca.expert.watchdog.exception.WatchdogItemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that build trouble ticket fields from tag values and track pending TT creation per
 * group.
 */
public class IM_Service_TroubleTicket {
	private static final String ATTACHING_TROUBLE_TICKET_KEYWORD = "attachingTroubleTicket";
	private static final String REGEXP_FILTER_SPACES = "(^\\s+|\\s+$)";
	private static final String INTERNAL_TAG_SEPARATOR_PATTERN = "\\s*\\.\\s*";

	public static final String RELATED_ALARM_FORMAT = "<s>%s</s><i>%s</i>";
	
	/**
	 * This yields "<s>(.*)</s><i>(.*)</i>", so parsing mirrors computeRelatedAlarm exactly.
	 * Changing RELATED_ALARM_FORMAT changes both sides together.
	 */
	private static final Pattern RELATED_ALARM_PATTERN = Pattern.compile(String.format(RELATED_ALARM_FORMAT, "(.*)", "(.*)"));

	private IM_Service_TroubleTicket() {
	}

	/**
	 * Store the information an alarm is is still or not in the process of asking for a TT. Do not persist this setting (transient alarm).
	 * 
	 * @param alarm
	 *            The alarm to update.
	 */
	public static void attachingTroubleTicket(Alarm alarm) {
		// Only the presence of the key matters, not the stored value.
		alarm.getVar().put(ATTACHING_TROUBLE_TICKET_KEYWORD, true);
	}

	/**
	 * Clear the information an alarm is is still or not in the process of asking for a TT. Do not persist this setting (transient alarm).
	 * 
	 * @param alarm
	 *            The alarm to update.
	 */
	public static void troubleTicketIsAttached(Alarm alarm) {
		alarm.getVar().remove(ATTACHING_TROUBLE_TICKET_KEYWORD);
	}

	/**
	 * Returns if an alarm is still in the process of asking for a TT or not.
	 * 
	 * @param alarm
	 *            Alarm to check if it is still or not a candidate to be attached to a TT.
	 * @return The information of whether the alarm is or not a candidate to be attached on a TT.
	 */
	public static boolean isAttachingTroubleTicket(Alarm alarm) {
		return (alarm.getVar().get(ATTACHING_TROUBLE_TICKET_KEYWORD) != null);
	}

	/**
	 * Get the first Trouble Ticket identifier from the problem information string. The identifiers are separated by commas, the surrounding brackets and
	 * spaces are removed.
	 * 
	 * @param problemInformation
	 *            : problem information to deal with.
	 * @return the first Trouble Ticket identifier, or null if problemInformation is null.
	 */
	public static String extractFirstTTIdentifierFromProblemInformation(String problemInformation) {
		String ret = null;
		if (problemInformation != null) {

			// Brackets are removed anywhere in the string, not only at the ends. Example: "[ TT1 ,
			// TT2 ]" gives "TT1".
			String filtered = problemInformation.replace("[", "").replace("]", "");

			String[] array = filtered.split(",");
			// split drops trailing empty strings, so input made only of commas yields no elements.
			// In that case the whole filtered string is used.
			ret = array.length > 0 ? array[0] : filtered;
			ret = ret.replaceAll(REGEXP_FILTER_SPACES, "");
		}
		return ret;
	}

	/**
	 * Extracts the source identifier and the identifier from a related alarm tag content.
	 * 
	 * @param relatedAlarm
	 *            related alarm tag content
	 * @return An {@link Alarm} with source identifier and identifier from the related alarm, {@code null} if the related alarm has the wrong format.
	 */
	public static Alarm extractIdAndSourceIdFromRelatedAlarm(String relatedAlarm) {
		if (relatedAlarm != null) {
			Matcher matcher = RELATED_ALARM_PATTERN.matcher(relatedAlarm);
			// find() lets text surround the tags. Both groups are greedy, so the source id runs up
			// to the last "</s><i>". Example: "<s>src1</s><i>id7</i>" gives source "src1" and id
			// "id7".
			if (matcher.find()) {
				String sourceIdentifier = matcher.group(1);
				String identifier = matcher.group(2);
				
				// The returned alarm carries only these two identifiers.
				Alarm alarm = new Alarm();
				alarm.setIdentifier(identifier);
				alarm.setSourceIdentifier(sourceIdentifier);
				return alarm;
			}
		}
		
		return null;
	}

	/**
	 * Computes the related alarm tag content from the Alarm.
	 * 
	 * @param alarm
	 *            an alarm
	 * @return related alarm tag content
	 */
	public static String computeRelatedAlarm(Alarm alarm) {
		// A null identifier is written as the text "null" by String.format.
		return String.format(RELATED_ALARM_FORMAT, alarm.getSourceIdentifier(), alarm.getIdentifier());
	}

	/**
	 * Computes the related alarms tag content from Alarms.
	 * 
	 * @param alarms
	 *            several alarms
	 * @return related alarms list.
	 */
	public static List<String> computeRelatedAlarms(Collection<Alarm> alarms) {
		List<String> result = new ArrayList<String>();
		
		if (alarms != null) {
			for (Alarm alarm : alarms) {
				result.add(computeRelatedAlarm(alarm));
			}
		}
		return result;
	}
	
	/**
	 * Cancel the watchdog Item pending that could still exists.
	 * 
	 * @param scenario
	 *            : scenario calling this method
	 * @param group
	 *            : group where the Trouble Ticket should be canceled
	 * @return the item id that has been canceled or null if no item was created before.
	 */
	public static Integer cancelTroubleTicketPendingCreation(Scenario scenario, GroupBase group) {
		Integer watchdogItemId = IM_Service_Cache.getTroubleTicketWatchdogItem(group);
		// Clearing the cache entry makes a second call return null instead of deleting the same
		// item twice.
		if (watchdogItemId != null) {
			scenario.deleteWatchdogItem(watchdogItemId);
			IM_Service_Cache.setTroubleTicketWatchdogItem(group, null);
		}
		return watchdogItemId;
	}

	/**
	 * To remove and re-create a delay before the TT creation.
	 * 
	 * @param scenario
	 *            : scenario calling this method
	 * @param group
	 *            : group where the Trouble Ticket should be delayed
	 * @return the item id that has been created
	 * @throws WatchdogItemException
	 *             when the item can't be created
	 */
	public static Integer rescheduleTroubleTicketCreation(Scenario scenario, GroupBase group, Long delay) throws WatchdogItemException {
		/** cancel and remove the item that has been created before */
		Integer watchdogId = cancelTroubleTicketPendingCreation(scenario, group);
		/** create a new item to capture */
		watchdogId = scenario.createWatchdogItem(delay, group, false, "TroubleTicket Creation delay for group " + group.getName(), true);
		IM_Service_Cache.setTroubleTicketWatchdogItem(group, watchdogId);

		return watchdogId;
	}

	/**
	 * Returns null only when TagChecker reports the tag empty. When the mapping gives nothing, the
	 * tag text itself is used. This means the callers' default values apply only to an empty tag.
	 */
	private static String getValueFromTag(Event referenceEvent, GroupBase group, String tagValue) {
		String ret = null;
		if (!TagChecker.isEmpty(tagValue)) {
			ret = MapperUtils.doMapping(referenceEvent, group, tagValue);
			/** Do we found something ? */
			if (ret == null) {
				ret = tagValue;
			}
		}
		return ret;
	}

	/**
	 * To lookup for the custom id for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains a
	 * mapping or not. If the mapping is empty, we set the result with the original tag value. If this value is null or empty, we add a special value to set the
	 * customer id.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return customer id
	 */
	public static String calculateCustomerId(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		String ret = null;

		String tagValue = tagsHolder.getTTCreationCustomerId(referenceEvent);
		ret = getValueFromTag(referenceEvent, group, tagValue);
		return ret != null ? ret : "Default TT customer for group = " + group.getName();
	}

	/**
	 * To lookup for the description for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains a
	 * mapping or not. If the mapping is empty, we set the result with the original tag value. If this value is null or empty, we add a special value to set the
	 * description.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return description id
	 */
	public static String calculateDescription(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		String ret = null;

		String tagValue = tagsHolder.getTTCreationDescription(referenceEvent);
		ret = getValueFromTag(referenceEvent, group, tagValue);
		return ret != null ? ret : "Default TT description for group = " + group.getName();
	}

	/**
	 * To lookup for the location for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains a
	 * mapping or not. If the mapping is empty, we set the result with the original tag value. If this value is null or empty, we add a special value to set the
	 * location.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return location id
	 */
	public static String calculateLocation(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		String ret = null;

		String tagValue = tagsHolder.getTTCreationLocation(referenceEvent);
		ret = getValueFromTag(referenceEvent, group, tagValue);
		return ret != null ? ret : "Default TT location for group = " + group.getName();
	}

	/**
	 * To lookup for the faulty entity for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains
	 * a mapping or not. If the mapping is empty, we set the result with the original tag value. If the tag value is null, the field is not initialized.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return faulty entity
	 */
	public static String calculateFaultyEntity(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		String ret = null;

		// Unlike the other fields, there is no default value, so this returns null when the tag is
		// empty.
		String tagValue = tagsHolder.getTTCreationFaultyEntity(referenceEvent);
		ret = getValueFromTag(referenceEvent, group, tagValue);
		return ret;
	}

	/**
	 * To lookup for the severity for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains a
	 * mapping or not. If the mapping is empty, we set the result with the original tag value. If this value is null or empty, we add a special value to set the
	 * severity.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return severity id
	 */
	public static TroubleTicketPriority calculatePriority(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		TroubleTicketPriority ret = null;

		String tagValue = tagsHolder.getTTCreationPriority(referenceEvent);
		// The tag is first tried as a priority name directly and is mapped only when that fails.
		// An empty tag, or an unresolved mapping result, falls back to Major.
		if (!TagChecker.isEmpty(tagValue)) {
			ret = SearchableEnum.search(TroubleTicketPriority.class, tagValue);
			if (ret == null) {
				String s = MapperUtils.doMapping(referenceEvent, group, tagValue);
				ret = SearchableEnum.search(TroubleTicketPriority.class, s);
			}
		}
		return ret != null ? ret : TroubleTicketPriority.Major;
	}

	/**
	 * To lookup for the group ids for the TT concerned. The first lookup is based on the tag values mapping. Each identifier is separate using a separator the
	 * define the division between each mapping.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return group identifiers
	 */
	public static LinkedHashSet<TroubleTicketGroupInfo> calculateGroupInfos(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		LinkedHashSet<TroubleTicketGroupInfo> ret = new LinkedHashSet<TroubleTicketGroupInfo>();

		String tagValue = tagsHolder.getTTCreationGroupInfos(referenceEvent);
		if (!TagChecker.isEmpty(tagValue)) {
			// Tag parts are separated by dots with optional surrounding spaces. Example: "a . b.c"
			// gives "a", "b", "c". Each part is mapped on its own and kept literally when
			// unmapped. The LinkedHashSet keeps first-seen order and drops repeats.
			String[] values = tagValue.split(INTERNAL_TAG_SEPARATOR_PATTERN);
			for (String value : values) {
				String mapped = MapperUtils.doMapping(referenceEvent, group, value);
				ret.add(new TroubleTicketGroupInfo(false, mapped != null ? mapped : value));
			}
		}
		return ret;
	}

	/**
	 * To lookup for the impacted entities ids for the TT concerned. The first lookup is based on the tag values mapping. Each identifier is separate using a
	 * separator the define the division between each mapping.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return impacted entities identifiers
	 */
	public static LinkedHashSet<String> calculateImpactedEntities(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		LinkedHashSet<String> ret = new LinkedHashSet<String>();

		String tagValue = tagsHolder.getTTCreationImpactedEntities(referenceEvent);
		if (!TagChecker.isEmpty(tagValue)) {
			// Same splitting and fallback as for group infos. Example: "x.y.x" gives x and y, in
			// that order.
			String[] values = tagValue.split(INTERNAL_TAG_SEPARATOR_PATTERN);
			for (String value : values) {
				String mapped = MapperUtils.doMapping(referenceEvent, group, value);
				ret.add(mapped != null ? mapped : value);
			}
		}
		return ret;
	}

	/**
	 * To lookup for the summary for the TT concerned. The first lookup is based on the tag value. At first, the tag is checked in order to found if contains a
	 * mapping or not. If the mapping is empty, we set the result with the original tag value. If this value is null or empty, we add a special value to set the
	 * summary.
	 * 
	 * @param group
	 *            : group wehre the tag are look at
	 * @param tagsHolder
	 *            : object getter of the tags
	 * @param referenceEvent
	 *            : normalized event reference as input for the mapping
	 * @return summary id
	 */
	public static String calculateSummary(GroupBase group, TagsHolder tagsHolder, Event referenceEvent) {
		/** Look for the tag value */
		String ret = null;
		String tagValue = tagsHolder.getTTCreationSummary(referenceEvent);
		ret = getValueFromTag(referenceEvent, group, tagValue);
		return ret != null ? ret : "Default TT summary for group = " + group.getName();
	}

	/**
	 * Retrieve the List of TT identifiers from a string. Each of identifier are separate using a comma.
	 * 
	 * @param problemInfo
	 *            : String to deal with the Trouble Ticket information
	 * @return List of entries or empty {@link List} if problemInfo is null or empty
	 */
	public static List<String> getTTIdentifiersAsList(String problemInfo) {
		List<String> ret = new ArrayList<String>();
		if (problemInfo != null && !problemInfo.isEmpty()) {
			// Only one leading "[" and one trailing "]" are stripped. Entries are trimmed, empty
			// entries are skipped and duplicates are kept. Example: "[TT1, ,TT2]" gives [TT1,
			// TT2].
			int begin = problemInfo.startsWith("[") ? 1 : 0;
			int end = problemInfo.endsWith("]") ? 1 : 0;
			String[] parts = problemInfo.substring(begin, problemInfo.length() - end).split(",");
			for (String tt : parts) {
				String v = tt.trim();
				if (!v.isEmpty()) {
					ret.add(v);
				}
			}
		}
		return ret;
	}

	/**
	 * Generic method to check if two collections contains an item having an indentical value in common.
	 * 
	 * @param col1
	 *            : first collection to check
	 * @param col2
	 *            : second collection to check
	 * @return true is a common value is identified a least one time
	 */
	public static boolean isAnyTTIdentifierIncluded(Collection<String> col1, Collection<String> col2) {
		// Collections.disjoint throws on a null collection, so both arguments must be non-null.
		return !Collections.disjoint(col1, col2);
	}
}

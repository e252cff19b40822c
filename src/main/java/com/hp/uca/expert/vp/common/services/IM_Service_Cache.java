/*
 * Caches values in the var map of an event or group, using keys that start with "IM-cache-". Every
 * getter casts the stored value, so an entry of another type under the same key raises
 * ClassCastException.
 */
package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.topology.query.result.DbRecord;

import java.util.List;

public class IM_Service_Cache {
	private static final String CACHE_PREFIX = "IM-cache-";
	public static final String KEY_DB_UNIQUE_ID = CACHE_PREFIX + "dbUniqueId";
	public static final String KEY_DB_RECORDS = CACHE_PREFIX + "dbRecords";
	public static final String KEY_MASTER_ALARM_WATCHDOGITEM = CACHE_PREFIX + "masterAlarmWatchdogItem";
	public static final String KEY_TT_WATCHDOGITEM = CACHE_PREFIX + "troubleTicketmWatchdogItem";

	private IM_Service_Cache() {}
	
	public static String getDbUniqueId(Event event) {
		return (String)event.getVar().get(KEY_DB_UNIQUE_ID);
	}
	
	public static void setDbUniqueId(Event event, String dbUniqueId) {
		event.getVar().put(KEY_DB_UNIQUE_ID, dbUniqueId);
	}
	
	/**
	 * The caller's key is appended after a dash, so each key gets its own list; key "site" uses
	 * "IM-cache-dbRecords-site".
	 */
	public static List<DbRecord> getDbRecords(Event event, String key) {
		return (List<DbRecord>)event.getVar().get(KEY_DB_RECORDS+"-"+key);
	}
	
	public static void setDbRecords(Event event, String key, List<DbRecord> dbRecords) {
		event.getVar().put(KEY_DB_RECORDS+"-"+key, dbRecords);
	}
	
	public static void setMasterAlarmWatchdogItem(GroupBase group, Integer masterAlarmWatchdogItem) {
		// A null value removes the entry instead of storing null; the getter then returns null
		// either way.
		if(masterAlarmWatchdogItem == null) {
			group.getVar().remove(KEY_MASTER_ALARM_WATCHDOGITEM);
		} else {
			group.getVar().put(KEY_MASTER_ALARM_WATCHDOGITEM, masterAlarmWatchdogItem);
		}
	}
	
	public static Integer getMasterAlarmWatchdogItem(GroupBase group) {
		return (Integer)group.getVar().get(KEY_MASTER_ALARM_WATCHDOGITEM);
	}

	public static void setTroubleTicketWatchdogItem(GroupBase group, Integer troubleTicketWatchdogItem) {
		if(troubleTicketWatchdogItem == null) {
			group.getVar().remove(KEY_TT_WATCHDOGITEM);
		} else {
			group.getVar().put(KEY_TT_WATCHDOGITEM, troubleTicketWatchdogItem);
		}
	}
	
	public static Integer getTroubleTicketWatchdogItem(GroupBase group) {
		return (Integer)group.getVar().get(KEY_TT_WATCHDOGITEM);
	}
}

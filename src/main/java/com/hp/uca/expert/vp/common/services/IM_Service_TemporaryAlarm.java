package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.alarm.Alarm;

/**
 * Marks alarms as temporary through an entry in their var map. The entry holds either a negative
 * TTL, meaning temporary with no expiry, or the absolute expiry time in milliseconds.
 */
public class IM_Service_TemporaryAlarm {	
	public enum Status {
		IS_PERMANENT,
		/**
		 * The alarm is set a temporary.
		 */
		IS_TEMPORARY,
		/**
		 * A previously temporary alarm.
		 */
		WAS_TEMPORARY;
	}

	private static final String TEMPORARY_ALARM_FLAG = "timeTemporaryAlarm";
	
	
	/**
	 * Set the alarm as being temporary, with a given lifetime.
	 * 
	 * @param alarm The alarm to modify.
	 * @param ttl Delay the alarm is set for. In milliseconds.  
	 * If '0', the alarm is left unchanged. 
	 * If positive, alarm stays temporary for TTL after its setup - after which the alarm "was" temporary.
	 * If negative, alarm will stay temporary forever (or until a change occurs)
	 */
	public static void setAsTemporary(Alarm alarm, long ttl) {
		// A TTL of 0 does not touch the alarm, so an existing flag is neither cleared nor
		// replaced.
		if (ttl == 0) {
			return;
		}
		
		// Example: ttl 5000 at time 1,000,000 stores 1,005,000. A new call always overwrites the
		// previous value.
		alarm.getVar().put(TEMPORARY_ALARM_FLAG, ttl < 0 ? ttl : ttl+ System.currentTimeMillis());
	}
	
	/**
	 * Set the alarm as being permanent, in opposition to a temporary one.
	 * 
	 * @param alarm The alarm to modify.
	 */
	public static void setAsPermanent(Alarm alarm) {
		alarm.getVar().remove(TEMPORARY_ALARM_FLAG);
	}
	
	/**
	 * Check if the alarm is temporary or not.
	 * 
	 * @param alarm The alarm to check.
	 * 
	 * @return <code>true</code> if the alarm is temporary, <code>false</code> otherwise.
	 */
	public static boolean isTemporary(Alarm alarm) {
		// This tests only whether the flag is present, so it stays true after expiry.
		// getTemporaryStatus is the method that tells IS_TEMPORARY and WAS_TEMPORARY apart.
		return (alarm.getVar().get(TEMPORARY_ALARM_FLAG) != null);
	}
	
	/**
	 * Determine the temporary status of the alarm.
	 * 
	 * @param alarm The alarm to process.
	 * 
	 * @return The status of the temporary characteristic of the alarm.
	 */
	public static Status getTemporaryStatus(Alarm alarm) {
		// The stored value must be a Long, which is what setAsTemporary writes.
		final Long time = (Long) alarm.getVar().get(TEMPORARY_ALARM_FLAG);
		
		if (time == null) {
			return Status.IS_PERMANENT;
		}
		else {
			// Expiry is strict: at exactly the stored time the alarm is still IS_TEMPORARY.
			return (time < 0) ? Status.IS_TEMPORARY : (System.currentTimeMillis() > time) ? Status.WAS_TEMPORARY : Status.IS_TEMPORARY;
		}
	}
}

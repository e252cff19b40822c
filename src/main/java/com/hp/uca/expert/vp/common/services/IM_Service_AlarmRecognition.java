/*
 * Defines the tag pairs and user-text formats that embed an action id, a trigger and either a
 * group or a propagation group between XML-like tags. The matching regular expressions test that a
 * text holds a trigger section followed directly by the group or propagation-group section. The
 * extract methods return the text between one tag pair via IM_Service_Util.extractSubString.
 * extractValueFromRecognitionKey reads the recognition key value from an alarm.
 */
package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.alarm.Alarm;

public class IM_Service_AlarmRecognition 
{
	/**
	 * Protected constructor; every member is static.
	 */
	protected IM_Service_AlarmRecognition() {
	}
	
	/*
	 * This class is in charge of recognizing the kind of event we are intended to process
	 */
	
	public static final String TAG_ACTION_B="<action>";
	public static final String TAG_ACTION_E="</action>";
	public static final String TAG_TRIGGER_B="<trigger>";
	public static final String TAG_TRIGGER_E="</trigger>";
	public static final String TAG_GROUP_B="<group>";
	public static final String TAG_GROUP_E="</group>";
	
	
	/**
	 * Formatting with "12", "T1" and "G1" gives "<action>UCA EBC Action Id
	 * [12]</action><trigger>T1</trigger><group>G1</group>", which PB_USER_TEXT_REGEXP matches
	 * because the trigger end tag is immediately followed by the group start tag.
	 */
	public static final String PB_USER_TEXT_FORMAT=TAG_ACTION_B+"UCA EBC Action Id [%s]"+TAG_ACTION_E+
			TAG_TRIGGER_B+"%s"+TAG_TRIGGER_E+
			TAG_GROUP_B+"%s"+TAG_GROUP_E;
	public static final String PB_USER_TEXT_REGEXP = ".*"+TAG_TRIGGER_B+".*"+TAG_TRIGGER_E+TAG_GROUP_B+".*"+TAG_GROUP_E+".*";
	
	
	public static final String TAG_PROPAGATIONGROUP_B = "<propagationGroup>";
	public static final String TAG_PROPAGATIONGROUP_E = "</propagationGroup>";
	public static final String DEFAULT_ATTRIBUTE_USED_FOR_KEY_CUSTOM_AO = "userText";

	
	public static final String TP_USER_TEXT_FORMAT=TAG_ACTION_B+"UCA EBC Action Id [%s]"+TAG_ACTION_E+
			TAG_TRIGGER_B+"%s"+TAG_TRIGGER_E+
			TAG_PROPAGATIONGROUP_B+"%s"+TAG_PROPAGATIONGROUP_E;
	public static final String TP_USER_TEXT_REGEXP = ".*"+TAG_TRIGGER_B+".*"+TAG_TRIGGER_E+TAG_PROPAGATIONGROUP_B+".*"+TAG_PROPAGATIONGROUP_E+".*";
	private static final String ADDITIONAL_INFORMATION = "additionalInformation";
	
	public static String extractTrigger(String string)
	{
		return IM_Service_Util.extractSubString(string, TAG_TRIGGER_B, TAG_TRIGGER_E);
	}
	
	public static String extractGroup(String string)
	{
		return IM_Service_Util.extractSubString(string, TAG_GROUP_B, TAG_GROUP_E);
	}
	
	public static String extractPropagationGroup(String string)
	{
		return IM_Service_Util.extractSubString(string, TAG_PROPAGATIONGROUP_B, TAG_PROPAGATIONGROUP_E);
	}
	
	public static String extractAction(String string)
	{
		return IM_Service_Util.extractSubString(string, TAG_ACTION_B, TAG_ACTION_E);
	}

	public static String extractValueFromRecognitionKey(Alarm alarm, String keyField) {
		// The name "additionalInformation" reads the alarm's own field; any other name is read as
		// a custom field.
		return keyField.equals(ADDITIONAL_INFORMATION) ? alarm.getAdditionalInformation() : alarm.getCustomFieldValue(keyField);		
	}
}

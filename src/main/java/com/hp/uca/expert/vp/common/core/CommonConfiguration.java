package com.hp.uca.expert.vp.common.core;

import com.hp.uca.expert.vp.common.interfaces.CommonConfigurationInterface;
import com.hp.uca.expert.vp.common.util.TagChecker;
import com.hp.uca.expert.vp.common.util.TagFinder;
import com.hp.uca.expert.vp.im.config.Booleans;
import com.hp.uca.expert.vp.im.config.Longs;
import com.hp.uca.expert.vp.im.config.Strings;
import com.hp.uca.expert.vp.im.config.Tags;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds booleans, longs, strings and tags, and caches typed tag values (string, delay, boolean and integer).
 */
public class CommonConfiguration implements CommonConfigurationInterface {
	// ----------------------------------  private attributes --------------------

	/**
	 * The configured booleans
	 */
	private Booleans booleans;

	/**
	 * The configured longs
	 */
	private Longs longs;

	/**
	 * The configured strings
	 */
	private Strings strings;

	/**
	 * The configured tags
	 */
	private Tags tags;

	/**
	 * The table of string Tags
	 */
	private Map<String, String> stringTags;

	/**
	 * The table of Delay Tags, in milliseconds
	 */
	private Map<String, Long> delayTags;
	/**
	 * The table of Boolean Tags 
	 */
	private Map<String, Boolean> booleanTags;
	/**
	 * The table of Integer Tags
	 */
	private Map<String, Integer> integerTags;

	// ---------------------------------- public methods ----------------------------------

	/**
	 * @return the booleans
	 */
	@Override
	public final Booleans getBooleans() {
		return booleans;
	}

	/**
	 * @param booleans
	 *            the booleans to set
	 */
	public final void setBooleans(final Booleans booleans) {
		this.booleans = booleans;
	}

	/**
	 * @return the longs
	 */
	@Override
	public final Longs getLongs() {
		return longs;
	}

	/**
	 * @param longs
	 *            the longs to set
	 */
	public final void setLongs(final Longs longs) {
		this.longs = longs;
	}

	/**
	 * @return the strings
	 */
	@Override
	public final Strings getStrings() {
		return strings;
	}

	/**
	 * @param strings
	 *            the strings to set
	 */
	public final void setStrings(final Strings strings) {
		this.strings = strings;
	}

	// ---------------------------------------- tags ---------------------------------------------------
	/**
	 * Convert the strings to other types. This method does nothing in this implementation.
	 */
	@Override
	public void computeLongs() {
	}

	/**
	 * Convert the strings to other types. This method does nothing in this implementation.
	 */
	@Override
	public void computeBooleans() {
	}
	/**
	 * Convert the strings to other types. This method does nothing in this implementation.
	 */
	@Override
	public void computeStrings() {
	}

	@Override
	public Tags getTags() {
		return tags;
	}

	/**
	 * Compute tags. This method does nothing in this implementation.
	 */
	@Override
	public void computeTags() {
	}

	public final void setTags(final Tags tags) {
		this.tags = tags;
	}

	// ------------------------------- tags manipulation -------------------------------

	@Override
	public Long getDelayTagValue(final String tagName) {
		// Null both when no delay tag was ever put and when this name is absent. Values are
		// milliseconds, converted when put.
		return delayTags != null ? delayTags.get(tagName) : null;
	}

	@Override
	public String getStringTagValue(final String tagName) {
		return stringTags != null ? stringTags.get(tagName) : null;
	}

	@Override
	public Integer getIntegerTagValue(final String tagName) {
		return integerTags != null ? integerTags.get(tagName) : null;
	}

	/**
	 * 
	 * @param tagName
	 * @return the integer value of a tag. If the tag is undefined, returns 0.
	 */
	protected Integer getIntegerTagValueOrZero(final String tagName) {
		// An undefined tag and a tag set to 0 give the same result.
		Integer ret = getIntegerTagValue(tagName);
		return ret != null ? ret.intValue() : 0;
	}
	
	@Override
	public Boolean getBooleanTagValue(final String tagName) {
		return booleanTags != null ? booleanTags.get(tagName) : null;
	}

	/**
	 * 
	 * @param tagName
	 * @return the boolean value of the tag. false is returned if the tag is undefined.
	 */
	protected boolean getBooleanTagValueOrFalse(final String tagName) {
		// An undefined tag gives false here but true in getBooleanTagValueOrTrue; choose by the
		// default the caller needs.
		Boolean ret = getBooleanTagValue(tagName);
		return ret != null ? ret.booleanValue() : false;
	}
	
	/**
	 * 
	 * @param tagName
	 * @return the boolean value of the tag. true is returned if the tag is undefined.
	 */
	protected boolean getBooleanTagValueOrTrue(final String tagName) {
		Boolean ret = getBooleanTagValue(tagName);
		return ret != null ? ret.booleanValue() : true;
	}

	/**
	 * 
	 * @param tagName
	 * @return the value of a delay tag formatted as a tag delay. If the tag is undefined, returns an empty string.
	 */
	protected String getDelayTagValueAsString(final String tagName) {
		Long v = getDelayTagValue(tagName);
		// An undefined tag gives an empty string rather than null; a defined one is formatted back
		// from milliseconds.
		return v != null ? TagChecker.convertMsToTagDelay(v.longValue()) : "";
	}

	/**
	 * 
	 * @param tagName
	 * @return the value of a string tag. If the tag is undefined, returns an empty string.
	 */
	protected String getStringTagValueOrEmptyString(final String tagName) {
		String ret = getStringTagValue(tagName);
		return ret != null ? ret : "";
	}

	/**
	 * 
	 * @return the delay tags list. The list is created if it is null.
	 */
	protected Map<String, Long> getDelayTags() {
		// The typed maps are created only when a tag is put. The get*TagValue and contains*
		// methods read the fields directly, so reading never creates a map.
		if (delayTags == null) {
			delayTags = new HashMap<String, Long>();
		}

		return delayTags;
	}

	/**
	 * 
	 * @return the string tags list. The list is created if it is null.
	 */
	protected Map<String, String> getStringTags() {
		if (stringTags == null) {
			stringTags = new HashMap<String, String>();
		}

		return stringTags;
	}

	/**
	 * 
	 * @return the integer tags list. The list is created if it is null.
	 */
	protected Map<String, Integer> getIntegerTags() {
		if (integerTags == null) {
			integerTags = new HashMap<String, Integer>();
		}

		return integerTags;
	}

	/**
	 * 
	 * @return the boolean tags list. The list is created if it is null.
	 */
	protected Map<String, Boolean> getBooleanTags() {
		if (booleanTags == null) {
			booleanTags = new HashMap<String, Boolean>();
		}

		return booleanTags;
	}

	/**
	 * Add a new String tag.
	 * 
	 * @param tagName
	 * @param tagValue
	 */
	protected void putStringTag(final String tagName, final String tagValue) {
		getStringTags().put(tagName, tagValue);
	}

	/**
	 * Add a new Delay tag. The values are converted in milliseconds.
	 * 
	 * @param tagName
	 * @param tagValue
	 */
	protected void putDelayTag(final String tagName, final String tagValue) {
		// Conversion happens here, so the delay map holds milliseconds only.
		getDelayTags().put(tagName, TagChecker.extractDelayFromTagInMs(tagValue));
	}
	/**
	 * Add a new Integer tag. 
	 * 
	 * @param tagName
	 * @param tagValue
	 */
	protected void putIntegerTag(final String tagName, final String tagValue) {
		// A non-integer or null value throws NumberFormatException and nothing is stored.
		getIntegerTags().put(tagName, Integer.parseInt(tagValue));
	}

	/**
	 * Add a new Boolean tag. 
	 * 
	 * @param tagName
	 * @param tagValue
	 */
	protected void putBooleanTag(final String tagName, final String tagValue) {
		// Only "true", in any case, gives true. Any other text, including null, is stored as
		// false.
		getBooleanTags().put(tagName, Boolean.parseBoolean(tagValue));
	}
	
	/**
	 * 
	 * @return true if the boolean tags are defined
	 */
	protected boolean containsBooleanTags() {
		// Reads the field rather than getBooleanTags(), so checking does not create an empty map.
		return booleanTags != null && !booleanTags.isEmpty();
	}

	/**
	 * 
	 * @return true if the integer tags are defined
	 */
	protected boolean containsIntegerTags() {
		return integerTags != null && !integerTags.isEmpty();
	}

	/**
	 * 
	 * @return true if the string tags are defined
	 */
	protected boolean containsStringTags() {
		return stringTags != null && !stringTags.isEmpty();
	}
	
	/**
	 * 
	 * @return true if the delay tags are defined
	 */
	protected boolean containsDelayTags() {
		return delayTags != null && !delayTags.isEmpty();
	} 
	
	/**
	 * Write all tags on a buffer.
	 * @param buf inout/output  
	 */
	public void displayTags(final Appendable buf, final boolean includeStrings) {
		// An IOException from the buffer ends the output where it happened and is not reported.
		try {
			final String HEAD = "\n -+- Cached Tag: ";

			// Output order is strings (only when asked), booleans, delays in milliseconds, then
			// integers. Within each group the map's iteration order applies.
			if (containsStringTags() && includeStrings ) {
				for (Map.Entry<String, String> e : getStringTags().entrySet()) {
					buf.append(HEAD + e.getKey() + " -> " + e.getValue());
				}
			}
			if (containsBooleanTags()) {
				for (Map.Entry<String, Boolean> e : getBooleanTags().entrySet()) {
					buf.append(HEAD + e.getKey() + " -> " + e.getValue());
				}
			}
			if (containsDelayTags()) {
				for (Map.Entry<String, Long> e : getDelayTags().entrySet()) {
					buf.append(HEAD + e.getKey() + " -> " + e.getValue());
				}
			}
			if (containsIntegerTags()) {
				for (Map.Entry<String, Integer> e : getIntegerTags().entrySet()) {
					buf.append(HEAD + e.getKey() + " -> " + e.getValue());
				}
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Return a parameter tag value from the inherited classes. Use the TagFinder to traverse the classes.
	 * @param tagName the tag name.
	 * @param superType the class where the tag value is search.
	 * @return null when nothing is found.
	 */
	protected String getValueFromInheritedClass(final String tagName, final Class<?> superType) {
		return TagFinder.getParamTagValueFromInheritedClass(this, superType, tagName);
	}
	
	protected Map<String, String> getParamTagsFromInheritedClass(Class<?> superType) {
		return TagFinder.getParamTagsFromInheritedClass(this, superType);
	}
	
	/**
	 * Return a string tag value or a param tag value.
	 * @param tagName the tag name.
	 * @param superType the class where the tag value is search.
	 * @return the value of the string tag, or the value of the param tag, or null when it is undefined.
	 */
	protected String getStringTagOrParamTagValue(final String tagName, final Class<?> superType) {
		// A cached string tag wins over the inherited param tag, even when the two differ.
		String ret = getStringTagValue(tagName);
		return ret != null ? ret : getValueFromInheritedClass(tagName, superType);
	}

	/**
	 * Return an integer tag value inherited from the param tag.
	 * @param tagName
	 * @param superType
	 * @return the integer value or null when it is undefined. It returns null when the value is not an integer.
	 */
	protected Integer getIntegerTagOrParamTagValue(final String tagName, final Class<?> superType) {
		// Unlike putIntegerTag, a value that is not an integer gives null instead of an exception.
		Integer ret = getIntegerTagValue(tagName);
		if (ret == null) {
			String s = getValueFromInheritedClass(tagName, superType);
			if (s != null) {
				try {
					// For example, "12" gives 12, while "12ms" or "" gives null.
					ret = Integer.parseInt(s);
				} catch (Exception e) {
					// Nothing to do except propagating the null value
					return null;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Return a boolean tag value inherited from the param tag. It returns true or false. If the value is not a boolean, it returns false.
	 * @param tagName
	 * @param superType
	 * @return false when it is undefined. It returns false when the value is not a boolean.
	 */
	protected boolean getBooleanTagOrParamTagValue(final String tagName, final Class<?> superType) {
		// Boolean.parseBoolean(null) is false, so a tag defined nowhere gives false without a null
		// check.
		Boolean ret = getBooleanTagValue(tagName);
		if (ret == null) {
			String s = getValueFromInheritedClass(tagName, superType);
			ret = Boolean.parseBoolean(s);
		}
		
		return ret.booleanValue();
	}

	/**
	 * Return a Delay tag value inherited from the param tag.
	 * @param tagName
	 * @param superType
	 * @return the Delay value or null when it is undefined. It returns null when the value is not a delay.
	 */
	protected Long getDelayTagOrParamTagValue(final String tagName, final Class<?> superType) {
		Long ret = getDelayTagValue(tagName);
		if (ret == null) {
			String s = getValueFromInheritedClass(tagName, superType);
			if (s != null) {
				try {
					// Any exception from the delay conversion becomes null.
					ret = TagChecker.extractDelayFromTagInMs(s);
				} catch (Exception e) {
					// Nothing to do except propagating the null value
					return null;
				}
			}
		}
		
		return ret;
	}

	/**
	 * 
	 * @param tagName
	 * @param superType
	 * @return the delay value formatted as a tag delay. If the tag is undefined, returns an empty string.
	 */
	protected String getDelayTagOrParamTagValueAsString(final String tagName, final Class<?> superType) {
		// Empty string both when the tag is undefined and when the inherited value cannot be read
		// as a delay.
		Long v = getDelayTagOrParamTagValue(tagName, superType);
		return v != null ? TagChecker.convertMsToTagDelay(v.longValue()) : "";
	}
}

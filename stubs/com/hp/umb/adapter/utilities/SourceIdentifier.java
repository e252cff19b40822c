// Stand-in for the UMB adapter utilities' SourceIdentifier, format "<action group name>/<flow name>".
package com.hp.umb.adapter.utilities;

/**
 * A UMB source identifier is "&lt;action group name&gt;/&lt;flow name&gt;", e.g. "TeMIP/oc_flow".
 * An identifier without '/' is in the legacy format: it names its flow itself.
 */
public class SourceIdentifier {

	private static final String SEPARATOR = "/";

	private SourceIdentifier() {
	}

	/**
	 * @return the text before the separator, null for a legacy identifier
	 */
	public static String getActionGroupName(String sourceIdentifier) {
		int i = sourceIdentifier.indexOf(SEPARATOR);
		return i < 0 ? null : sourceIdentifier.substring(0, i);
	}

	/**
	 * @return the text after the separator, the whole identifier for a legacy one
	 */
	public static String getFlowName(String sourceIdentifier) {
		if (sourceIdentifier == null) {
			return null;
		}
		int i = sourceIdentifier.indexOf(SEPARATOR);
		return i < 0 ? sourceIdentifier : sourceIdentifier.substring(i + 1);
	}

	/**
	 * @return the identifier as the legacy value packs named their actions: the whole text, trimmed
	 */
	public static String getLegacyFormat(String sourceIdentifier) {
		return sourceIdentifier.trim();
	}
}

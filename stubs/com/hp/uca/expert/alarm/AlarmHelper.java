// Stand-in for the UCA EBC AlarmHelper: text formatting of an event's signature.
package com.hp.uca.expert.alarm;

import com.hp.uca.expert.event.signature.Signature;

public class AlarmHelper {

	private AlarmHelper() {
	}

	public static void addFormattedSignature(StringBuffer sb, Signature signature) {
		if (signature == null) {
			sb.append("No signature");
		} else {
			sb.append("Signature tags: ").append(signature.getInheritedTags())
					.append("\nSignature parameters: ").append(signature.getInheritedParameters());
		}
	}
}

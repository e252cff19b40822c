package com.hp.uca.expert.vp.common.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.scenario.Scenario;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static string, bean and file helpers. No instances are created.
 */
public class IM_Service_Util {

	private static final Logger LOG = LoggerFactory.getLogger(IM_Service_Util.class);

	public static final String DOUBLE_STRING_FORMAT = " [%s][%s] ";
	public static final String TRIPLE_STRING_FORMAT = " [%s][%s][%s] ";

	private IM_Service_Util() {

	}

	/**
	 * Extract a String between a String1 and a String2. Both are used as regular expressions. If String1 or String2 is not present, nothing is extracted.
	 * 
	 * @param stringToSplit
	 *            : String to split
	 * @param begin
	 *            : first part of the string to split
	 * @param end
	 *            : second part of the string to split
	 * @return the sub String extracted from the String splitted, or null if nothing could be extracted
	 */
	public static String extractSubString(String stringToSplit, String begin, String end) {

		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "extractSubString()");
		}

		String extracted = null;

		// Both markers are regular expressions for split, but the end marker is checked with a
		// plain contains. Only the text after the first begin marker and before the next one is
		// searched. Example: "a<x>b</x>c" with "<x>" and "</x>" gives "b".
		String[] parts = stringToSplit.split(begin);
		if (parts.length >= 2) {
			if (parts[1].contains(end)) {
				parts = parts[1].split(end);
				// split can return an empty array, for example when parts[1] consists only of the
				// end marker.
				if (parts.length >= 1) {
					extracted = parts[0];
				}
			}

		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "extractSubString()", extracted);
		}
		return extracted;
	}

	/**
	 * Useful method to retrieve inject bean towards VP (from vpcontext.xml)
	 * 
	 * @param scenario
	 *            : scenario object
	 * @param beanName
	 *            : name of the bean to inject
	 * @return object created
	 */
	public static Object retrieveBeanFromContextXml(Scenario scenario, String beanName) {
		// retrieve bean declared in VPContext.xml and called beanName, from scenario object
		return scenario.getVPApplicationContext().getBean(beanName);
	}

	/**
	 * Find a file from its resource name on the classpath, falling back to the plain path name
	 * 
	 * @param resourceName
	 *            : file name
	 * @return the file found
	 */
	public static File fileFromResourceName(String resourceName) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "fileFromResourceName(String)", resourceName);
		}

		File toReturn = null;
		// We pass filtered name according to the file system
		final String resourceFiltered = resourceName.replace('\\', '/');

		URI uri = null;

		URL resourceUrl = Thread.currentThread().getContextClassLoader().getResource(resourceFiltered);
		if (resourceUrl != null) {
			try {
				uri = resourceUrl.toURI();
				// new File(URI) rejects URIs that are not plain file URIs, such as a resource
				// inside a jar. That case is logged and the code falls through to the path
				// fallback.
				toReturn = new File(uri);
			} catch (URISyntaxException | IllegalArgumentException e) {
				LogHelper.logErrorDebug(LOG, "getResource from Classloader problem, file: " + uri, e);
			}

		}

		// The plain path fallback resolves against the working directory, so the result is never
		// null even if no file exists.
		if (toReturn == null) {
			toReturn = new File(resourceFiltered);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "fileFromResourceName(String)", toReturn.getAbsolutePath());
		}

		return toReturn;
	}

	/**
	 * Compute a failure ratio from two Longs.
	 * 
	 * @param failed
	 *            the number of counts of a failure type.
	 * @param total
	 *            the total of counts to compute the ratio on.
	 * 
	 * @return the ratio computed, as a percentage represented by a double.
	 */
	public static final Double computePercentage(long failed, long total) {
		// This also covers total 0, avoiding a division by zero.
		if (failed >= total) {
			return 0.0;
		}

		// Example: failed 25, total 200 gives 100 - 2500 / 200.0 = 87.5.
		return 100.0 - 100L * failed / (double) total;
	}

}

package com.hp.uca.expert.vp.common.util;

import com.hp.uca.expert.vp.im.config.SelectionMode;
import com.hp.uca.expert.vp.im.config.TagItem;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;

/**
 * Utilities class to cast parameter tags in more specific types
 */
public class TagChecker {

    private TagChecker() { }

    /**
     * Convert a delay tag (optionally suffixed by s, m, h or d) to seconds
     * @param s the delay tag
     * @return the delay in seconds
     */
    public static long extractDelayFromTag(String s) {
        // Empty input throws StringIndexOutOfBoundsException. A trailing letter other than s, m, h
        // or d falls through to parsing the whole string, which throws NumberFormatException.
        // Examples: "90m" gives 5400, "2d" gives 172800, "45" gives 45.
        int index = s.length() - 1;
        char last = s.charAt(index);

        if (Character.isLetter(last)) {
            if (last == 's')
                return Long.parseLong(s.substring(0, index));
            if (last == 'm')
                return Long.parseLong(s.substring(0, index)) * 60L;
            if (last == 'h')
                return Long.parseLong(s.substring(0, index)) * 3600L;
            if ( last == 'd')
                return Long.parseLong(s.substring(0, index)) * 3600L * 24L;
        }

        return Long.parseLong(s);
    }

    /**
     * Convert a delay tag (optionally suffixed by ms, s, m, h or d) to milliseconds
     * @param s the delay tag
     * @return the delay in milliseconds, 0 if the tag cannot be parsed
     */
    public static long extractDelayFromTagInMs(String s) {
        try {
            // "ms" must be tested first, since extractDelayFromTag would see the trailing 's' and
            // fail on "1500m". "1500ms" gives 1500, "2m" gives 120000.
            if (s.endsWith("ms"))
                return Long.parseLong(s.substring(0, s.length() - 2));
            else
                return extractDelayFromTag(s) * 1000L;
        } catch (Exception e) {
            // Any parse failure, including null or empty input, returns 0, so a bad tag cannot be
            // told apart from "0".
            return 0L;
        }
    }

    /**
     * Extract a perceived severity from the given string parameter.
     * @param val the given string parameter
     * @return a perceived severity corresponding to the given string parameter
     */
    public static PerceivedSeverity extractSeverity(String val) {
        return SearchableEnum.search(PerceivedSeverity.class, val);
    }

    /**
     * Extract a selection mode from the given string parameter.
     * @param val the given string parameter
     * @return a selection mode corresponding to the given string parameter
     */
    public static SelectionMode extractSelectionMode(String val) {
        return SearchableEnum.search(SelectionMode.class, val);
    }

    /**
     * Extract a boolean from the given string parameter.
     * @param val the given string parameter
     * @return true if the string is "true" (ignoring sensitive case)
     *         otherwise false
     */
    public static boolean extractBoolean(String val) {
        // Null gives false.
        return "true".equalsIgnoreCase(val);
    }


    /**
     * Check if a String parameter is <b>null</b> or <b>empty</b>
     * @param val the given parameter
     * @return true if the given parameter is <b>null</b> or <b>empty</b>
     * . otherwise false
     */
    public static boolean isEmpty(String val) {
        return val == null || val.isEmpty();
    }

    /**
     * Check if a tagItem is a simple tag (value empty)
     * @param tagItem element to test
     * @return true if and only if the element is a simple tag (without params)
     */
    public static boolean isSimple(TagItem tagItem) {
        // A null value and an empty value both make a simple tag.
        return tagItem.getValue()==null || tagItem.getValue().isEmpty();
    }

    /**
     * Check if a tagItem is a parametrized tag
     * @param tagItem element to test
     * @return true if and only if the element is a parametrized tag
     */
    public static boolean isParam(TagItem tagItem) {
        return !isSimple(tagItem);
    }

    /**
     * Convert a value from milliseconds to string which can be understand by context tag.
     * The string representation used the appropriate mapping based on d (day), h (hour), m (minute), s (second), ms (millisecond)
     * @param value the delay in milliseconds
     * @return the delay tag
     */
    public static String convertMsToTagDelay(long value){

        if (value == 0){
            return "0";
        }

        // Largest unit first gives the shortest exact form: 7200000 gives "2h", 90000 gives "90s",
        // 1500 gives "1500ms". Feeding the result back through extractDelayFromTagInMs yields the
        // original value.
        if (value % 86400000L == 0){
            return value / 86400000L + "d";
        } else if (value % 3600000L == 0){
            return value / 3600000L + "h";
        } else if (value % 60000L == 0){
            return value / 60000L + "m";
        } else if (value % 1000L == 0){
            return value / 1000L + "s";
        } else {
            return value + "ms";
        }
    }
}

package com.hp.uca.expert.vp.common.util;

/**
 * Lookup of an enum constant from a configuration text
 */
public class SearchableEnum {

    private SearchableEnum() { }

    /**
     * Find the constant named by the text, ignoring the case and the '_' separators
     * (e.g. "critical" gives CRITICAL, "HighestNonAcknowledgedNonCleared" gives HIGHEST_NON_ACKNOWLEDGED_NON_CLEARED)
     * @param enumType the enum class
     * @param text the configuration text
     * @param <E> the enum type
     * @return the constant named by the text, or null when none is
     */
    public static <E extends Enum<E>> E search(Class<E> enumType, String text) {
        if (text == null)
            return null;
        String searched = text.trim().replace("_", "");
        for (E e : enumType.getEnumConstants())
            if (e.name().replace("_", "").equalsIgnoreCase(searched))
                return e;
        return null;
    }
}

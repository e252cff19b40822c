/*
 * Translates attribute names between internal and external forms through one bidirectional map;
 * each lookup returns the input name unchanged when no pair exists.
 */
package com.hp.uca.expert.vp.common.util;

import com.hp.uca.expert.vp.common.interfaces.ActionsAlarmAttributesMapper;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Bidirectional map based implementation of {@link ActionsAlarmAttributesMapper}.
 */
public class DefaultAttributesMapper implements ActionsAlarmAttributesMapper {

    private final BidiMap map = new DualHashBidiMap();

    @Override
    public String getInternalAttribute(String external) {
        String ret = (String) map.inverseBidiMap().get(external);
        return ret == null ? external : ret;
    }

    @Override
    public String getExternalAttribute(String internal) {
        String ret = (String) map.get(internal);
        return ret == null ? internal : ret;
    }

    @Override
    public void addAttribute(String internal, String external) {
        // The bidi map keeps pairs one-to-one, so putting a key or value already present replaces
        // its old pair.
        map.put(internal, external);
    }
}

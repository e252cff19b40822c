package com.hp.uca.expert.vp.common.interfaces;

public interface SignatureChecker {
    // The reserved general behavior filter name also counts as a signature
    static boolean isSignature(String filterName) {
        // Null is never a signature. "signature" matches in any case, but the reserved name
        // matches only exactly.
        return (filterName != null) && 
               (
                filterName.toLowerCase().contains("signature") || 
                filterName.equals("ReservedForGeneralBehavior")
               );
    }
}

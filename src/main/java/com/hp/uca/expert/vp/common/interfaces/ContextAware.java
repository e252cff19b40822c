package com.hp.uca.expert.vp.common.interfaces;

/**
 * Single abstract method, so a lambda can supply the context name.
 */
@FunctionalInterface
public interface ContextAware {
    /**
     * Return the context name 
     *  
     * @return the context name
     */
    String getContextName();
}

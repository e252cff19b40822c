package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.vp.im.config.Booleans;
import com.hp.uca.expert.vp.im.config.Longs;
import com.hp.uca.expert.vp.im.config.Strings;
import com.hp.uca.expert.vp.im.config.Tags;

/**
 * This interface is here to define the methods that are common to all start points regarding the configuration.
 * So, the configuration objects and their related compute methods can be shared with other start points.
 * This is not a strict interface, just a way to help coders for consistency between start points.
 */
public interface CommonConfigurationInterface {
    /*
     * Internal objects for configuration values
     */
    /**
     * Return the Booleans object
     * 
     * @return the object
     */
    Booleans getBooleans();
    
    /**
     * Return the Longs object
     * 
     * @return the object
     */
    Longs getLongs();

    /**
     * Tags and Strings follow the Booleans and Longs pattern: a holder getter here, with a
     * matching compute method below.
     */
    Tags getTags();

    /**
     * The lookups below return boxed types, so an unknown name can yield null instead of a
     * default.
     */
    Strings getStrings();
    
    /**
     * Compute long attribute configuration values from general configurations files
     */
    void computeLongs();
    
    /**
     * Compute boolean attribute configuration values from general configurations files
     */
    void computeBooleans();
    
    /**
     * Compute string attribute configuration values from general configurations files
     */
    void computeStrings();
    
    /**
     * Compute methods return nothing. Their results reach callers only through the holders and the
     * lookups below.
     */
    void  computeTags();
    
    /**
     * Return the long attribute configuration values from its its name
     * 
     * @param longName name of the long attribute to get
     * @return the value
     */
    Long getDelayTagValue(String longName);
    
    /**
     * Return the string attribute configuration values from its its name
     * 
     * @param stringName name of the string attribute to get
     * @return the name
     */
    String getStringTagValue(String stringName);

    /** Get an Integer Value from the Tags
    *
    * @param intName name
    * @return value
    */
    Integer getIntegerTagValue(String intName);

    /**
     * Return the boolean attribute configuration values from its its name
     * 
     * @param booleanName name of the boolean attribute to get
     * @return the value
     */
    Boolean getBooleanTagValue(String booleanName);
}

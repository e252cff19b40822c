package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.uca.expert.vp.im.config package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.uca.expert.vp.im.config
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Actions }
     * 
     */
    public Actions createActions() {
        // Each create method returns a new, unshared instance with every field unset. List
        // properties stay null until their getter first creates them.
        return new Actions();
    }

    /**
     * Create an instance of {@link Action }
     * 
     */
    public Action createAction() {
        return new Action();
    }

    /**
     * Create an instance of {@link TroubleTicketActions }
     * 
     */
    public TroubleTicketActions createTroubleTicketActions() {
        return new TroubleTicketActions();
    }

    /**
     * Create an instance of {@link TroubleTicketAction }
     * 
     */
    public TroubleTicketAction createTroubleTicketAction() {
        return new TroubleTicketAction();
    }

    /**
     * Create an instance of {@link Booleans }
     * 
     */
    public Booleans createBooleans() {
        return new Booleans();
    }

    /**
     * Create an instance of {@link BooleanItem }
     * 
     */
    public BooleanItem createBooleanItem() {
        return new BooleanItem();
    }

    /**
     * Create an instance of {@link Strings }
     * 
     */
    public Strings createStrings() {
        return new Strings();
    }

    /**
     * Create an instance of {@link StringItem }
     * 
     */
    public StringItem createStringItem() {
        return new StringItem();
    }

    /**
     * Create an instance of {@link Longs }
     * 
     */
    public Longs createLongs() {
        return new Longs();
    }

    /**
     * Create an instance of {@link LongItem }
     * 
     */
    public LongItem createLongItem() {
        return new LongItem();
    }

    /**
     * Create an instance of {@link Tags }
     * 
     */
    public Tags createTags() {
        return new Tags();
    }

    /**
     * Create an instance of {@link TagItem }
     * 
     */
    public TagItem createTagItem() {
        return new TagItem();
    }

    /**
     * Create an instance of {@link TroubleTicket }
     * 
     */
    public TroubleTicket createTroubleTicket() {
        // The boolean flags of a new ticket start at their field defaults, and the creation delay
        // starts unset, which the display helper prints as "null".
        return new TroubleTicket();
    }

    /**
     * Create an instance of {@link UMBActionReferences }
     * 
     */
    public UMBActionReferences createUMBActionReferences() {
        return new UMBActionReferences();
    }

    /**
     * Create an instance of {@link KeyValues }
     * 
     */
    public KeyValues createKeyValues() {
        return new KeyValues();
    }

    /**
     * Create an instance of {@link KeyValue }
     * 
     */
    public KeyValue createKeyValue() {
        // Key/value pairs are created one at a time here and then added through KeyValues.getKv(),
        // since that list has no setter.
        return new KeyValue();
    }

}

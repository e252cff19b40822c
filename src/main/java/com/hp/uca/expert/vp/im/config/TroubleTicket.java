/*
 * Holds the trouble ticket settings that JAXB binds from XML: three boolean switches and a
 * creation delay, read and written as elements in propOrder sequence. The static TOOLTIP and
 * DEFAULT strings are annotated as attributes and hold help text and default values as plain text.
 * The getters and setters only read and write the fields and apply none of those defaults
 * themselves.
 */
package com.hp.uca.expert.vp.im.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TroubleTicket", propOrder = {
        "automaticTroubleTicketCreation",
        "propagateTroubleTicketToSubAlarms",
        "propagateTroubleTicketToMasterAlarm",
        "delayForTroubleTicketCreation"
})
public class TroubleTicket {

    // A primitive boolean, so it stays false when its element is absent, which matches
    // DEFAULT_AUTOMATIC_TROUBLE_TICKET_CREATION; the other two switches behave the same way.
    protected boolean automaticTroubleTicketCreation;

    protected boolean propagateTroubleTicketToSubAlarms;

    protected boolean propagateTroubleTicketToMasterAlarm;

    // A Long rather than a long, so it stays null when its element is absent. The "10000" default
    // declared below is not applied here, so any caller that unboxes this value must handle null
    // first.
    protected Long delayForTroubleTicketCreation;

    @XmlAttribute(name = "__tooltip")
    public static final String TOOLTIP = "Configuration of Trouble Ticket feature";

    @XmlAttribute(name = "__tooltip_automaticTroubleTicketCreation")
    public static final String TOOLTIP_AUTOMATIC_TROUBLE_TICKET_CREATION = "Automates the creation of a trouble ticket once a MasterAlarm is created.";

    @XmlAttribute(name = "__default_automaticTroubleTicketCreation")
    public static final String DEFAULT_AUTOMATIC_TROUBLE_TICKET_CREATION = "false";

    @XmlAttribute(name = "__tooltip_propagateTroubleTicketToSubAlarms")
    public static final String TOOLTIP_PROPAGATE_TROUBLE_TICKET_TO_SUB_ALARMS = "All SubAlarms (of the MasterAlarm), are associated to the trouble ticket linked with the MasterAlarm.";

    @XmlAttribute(name = "__default_propagateTroubleTicketToSubAlarms")
    public static final String DEFAULT_PROPAGATE_TROUBLE_TICKET_TO_SUB_ALARMS = "false";

    @XmlAttribute(name = "__tooltip_propagateTroubleTicketToMasterAlarm")
    public static final String TOOLTIP_PROPAGATE_TROUBLE_TICKET_TO_MASTER_ALARM = "If one SubAlarm has a trouble ticket, the MasterAlarm will be linked to this trouble ticket. ";

    @XmlAttribute(name = "__default_propagateTroubleTicketToMasterAlarm")
    public static final String DEFAULT_PROPAGATE_TROUBLE_TICKET_TO_MASTER_ALARM = "false";

    @XmlAttribute(name = "__tooltip_delayForTroubleTicketCreation")
    public static final String TOOLTIP_DELAY_FOR_TROUBLE_TICKET_CREATION = "Delay after the creation of a Problem Alarm, before the associated trouble ticket is created. Value is in millisecond.";

    // Held as text, not as a number, so a caller parses it, e.g. Long.parseLong("10000") gives
    // 10000, which is ten seconds given the millisecond unit in the tooltip.
    @XmlAttribute(name = "__default_delayForTroubleTicketCreation")
    public static final String DEFAULT_DELAY_FOR_TROUBLE_TICKET_CREATION = "10000";

    /**
     * Gets the value of the automaticTroubleTicketCreation property.
     */
    public boolean isAutomaticTroubleTicketCreation() {
        return automaticTroubleTicketCreation;
    }

    public void setAutomaticTroubleTicketCreation(boolean value) {
        this.automaticTroubleTicketCreation = value;
    }

    public boolean isPropagateTroubleTicketToSubAlarms() {
        return propagateTroubleTicketToSubAlarms;
    }

    public void setPropagateTroubleTicketToSubAlarms(boolean value) {
        this.propagateTroubleTicketToSubAlarms = value;
    }

    public boolean isPropagateTroubleTicketToMasterAlarm() {
        return propagateTroubleTicketToMasterAlarm;
    }

    public void setPropagateTroubleTicketToMasterAlarm(boolean value) {
        this.propagateTroubleTicketToMasterAlarm = value;
    }

    // Returns null when the delay was never set or read from XML, since this class supplies no
    // fallback.
    public Long getDelayForTroubleTicketCreation() {
        return delayForTroubleTicketCreation;
    }

    public void setDelayForTroubleTicketCreation(Long value) {
        this.delayForTroubleTicketCreation = value;
    }
}

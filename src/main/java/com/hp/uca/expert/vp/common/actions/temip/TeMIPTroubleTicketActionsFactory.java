/*
 * Builds the command lists that a TeMIP trouble ticket server expects for four directives: create,
 * associate, close and dissociate. Each directive method writes its name, the server entity, the
 * alarm and case identifiers, the template file, the user, the input and the call type into the
 * given Action. It then registers a named callback on TeMIPTroubleTicketActionsFactoryCallbacks
 * and returns the same Action. The values come from instance fields that start at the defaults
 * below. computeStrings replaces them from configured string items, so it has to run before
 * actions are built if those values are to take effect.
 */
package com.hp.uca.expert.vp.common.actions.temip;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.mediation.action.client.Action;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the templates to apply for the configured TeMIP trouble ticket server.
 *
 */
public class TeMIPTroubleTicketActionsFactory extends TroubleTicketActionsFactory implements SupportedTroubleTicketActions {

    /**
     * These defaults hold until computeStrings or, for the server entity, setTtServerEntity
     * replaces them; type has no setter, so only a configured "Type" string changes it.
     */
    private String type = TYPE_DEFAULT;
    private String ttServerEntity = TT_SERVER_ENTITY_DEFAULT;
    private String user = USER_DEFAULT;
    private String createTemplateFile = TEMPLATE_DEFAULT_CREATE;
    private String closeTemplateFile = TEMPLATE_DEFAULT_CLOSE;
    private String associateTemplateFile = TEMPLATE_DEFAULT_ASSOCIATE;
    private String dissociateTemplateFile = TEMPLATE_DEFAULT_DISSOCIATE;
   
    /**
     * Sent as the "UserInput" command of every directive; it is configured under the "Input" key,
     * not under "UserInput".
     */
    private String input = INPUT_DEFAULT;

    private static final Logger LOG = LoggerFactory.getLogger(TeMIPTroubleTicketActionsFactory.class);

    /**
     * The *_KEYWORD constants are compared case-sensitively with the keys of the configured string
     * items in computeStrings; USER_KEYWORD and TYPE_KEYWORD are also used directly as command
     * names.
     */
    public static final String TT_SERVER_ENTITY_KEYWORD = "TT_SERVER entity";
    public static final String TT_SERVER_ENTITY_DEFAULT = "TT_SERVER .SM";

    public static final String TYPE_KEYWORD = "Type";
    public static final String TYPE_DEFAULT = "Synchronous";

    public static final String USER_KEYWORD = "User";
    public static final String USER_DEFAULT = "temip";

    public static final String INPUT_KEYWORD = "Input";
  
    public static final String TEMPLATE_CREATE_KEYWORD = "CreateTemplateFile";
    public static final String TEMPLATE_CLOSE_KEYWORD = "CloseTemplateFile";
    public static final String TEMPLATE_ASSOCIATE_KEYWORD = "AssociateTemplateFile";
    public static final String TEMPLATE_DISSOCIATE_KEYWORD = "DissociateTemplateFile";

    public static final String INPUT_DEFAULT = "input";

    /** TroubleTicketActionsFactory methods overridden for TeMIP */

    @Override
    public String getDefaultSynchronizationKey() {
        // This is the same command key under which every directive stores the TT server entity.
        return "entityName";
    }

    /**
     * Builds a CREATETT directive; with alarms A and B to associate, the Selected_Alarm commands
     * come out as A, B and then the group's selected alarm.
     */
    @Override
    public Action createTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation,
            Alarm referenceAlarm, List<Alarm> alarmsToAssociate) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "createTroubleTicket()");
        }

        action.addCommand("directiveName", "CREATETT");
        action.addCommand("entityName", getTtServerEntity());

        for (Alarm alarm : alarmsToAssociate) {
            action.addCommand("Selected_Alarm", alarm.getIdentifier());
        }
        // The group's selected alarm is always added last; if it is also in alarmsToAssociate, its
        // identifier is sent twice.
        action.addCommand("Selected_Alarm", getSelectedAlarm(group).getIdentifier());

        action.addCommand("CreateTt_TemplateFile", getCreateTemplateFile());
        action.addCommand(USER_KEYWORD, getUser());
        action.addCommand("UserInput", getInput());
        action.addCommand(TYPE_KEYWORD, getType());

        // The arguments after the callback method name are handed to that method in this order, so
        // they must agree with its parameter list.
        createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "createTroubleTicketCallback",
                scenario, problemOrPropagation, action, referenceAlarm, group, alarmsToAssociate);

        /*
         * Trouble ticket creation is not bound to any synchronization key.
         */
        action.setSynchronizationKey("No Synchronization Key");

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "createTroubleTicket()", String.valueOf(action.getActionId()));
        }
        return action;
    }

    /**
     * Builds an ASSOCIATETT directive that names each alarm and the target case; unlike create, it
     * leaves the action's synchronization key as it was.
     */
    @Override
    public Action associateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation,
            List<Alarm> alarmsToAssociate, String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "associateTroubleTicket()");
        }
        action.addCommand("directiveName", "ASSOCIATETT");
        action.addCommand("entityName", getTtServerEntity());
        for (Alarm alarm : alarmsToAssociate) {
            action.addCommand("Selected_Alarm", alarm.getIdentifier());
        }
        action.addCommand("Selected_Case", troubleTicketIdentifer);
        action.addCommand("AssociateTt_TemplateFile", getAssociateTemplateFile());
        action.addCommand(USER_KEYWORD, getUser());
        action.addCommand("UserInput", getInput());
        action.addCommand(TYPE_KEYWORD, getType());

        // The argument order differs from the create callback: the ticket identifier comes before
        // the group, and the group comes last.
        createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class,
                "associateTroubleTicketCallback", scenario, problemOrPropagation, action, alarmsToAssociate, troubleTicketIdentifer,
                group);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "associateTroubleTicket()", String.valueOf(action.getActionId()));
        }
        return action;
    }

    /**
     * Builds a CLOSETT directive that names only the case and sends no Selected_Alarm commands.
     */
    @Override
    public Action closeTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation,
            String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "closeTroubleTicket()");
        }

        action.addCommand("directiveName", "CLOSETT");
        action.addCommand("entityName", getTtServerEntity());
        action.addCommand("Selected_Case", troubleTicketIdentifer);
        action.addCommand("CloseTt_TemplateFile", getCloseTemplateFile());
        action.addCommand(USER_KEYWORD, getUser());
        action.addCommand("UserInput", getInput());
        action.addCommand(TYPE_KEYWORD, getType());

        createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "closeTroubleTicketCallback", scenario,
                problemOrPropagation, action, troubleTicketIdentifer, group);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "closeTroubleTicket()", String.valueOf(action.getActionId()));
        }
        return action;
    }

    /**
     * Mirrors associateTroubleTicket, with the DISSOCIATETT directive and its own template file.
     */
    @Override
    public Action dissociateTroubleTicket(Action action, Scenario scenario, GroupBase group, CommonActionInterface problemOrPropagation,
            List<Alarm> alarmsToDissociate, String troubleTicketIdentifer) throws Exception {

        if (LOG.isTraceEnabled()) {
            LogHelper.enter(LOG, "dissociateTroubleTicket()");
        }

        action.addCommand("directiveName", "DISSOCIATETT");
        action.addCommand("entityName", getTtServerEntity());
        for (Alarm alarm : alarmsToDissociate) {
            action.addCommand("Selected_Alarm", alarm.getIdentifier());
        }
        action.addCommand("Selected_Case", troubleTicketIdentifer);
        action.addCommand("DissociateTt_TemplateFile", getDissociateTemplateFile());
        action.addCommand(USER_KEYWORD, getUser());
        action.addCommand("UserInput", getInput());
        action.addCommand(TYPE_KEYWORD, getType());

        createAndSetCallback(action, scenario, TeMIPTroubleTicketActionsFactoryCallbacks.class, "dissociateTroubleTicketCallback",
                scenario, problemOrPropagation, action, alarmsToDissociate, troubleTicketIdentifer, group);

        if (LOG.isTraceEnabled()) {
            LogHelper.exit(LOG, "dissociateTroubleTicket()", String.valueOf(action.getActionId()));
        }
        return action;
    }

    /**
     * Applies configured key/value strings over the current field values; when no strings are
     * configured, every field keeps its value.
     */
    @Override
    public void computeStrings() {

        if (this.getStrings() == null || this.getStrings().getString() == null) {
            return;
        }

        List<StringItem> strings = this.getStrings().getString();

        // Go through the list and check the keywords which are supported
        for (StringItem stringItem : strings) {

            // Keys are checked in turn and unknown keys are ignored; if a key appears twice, the
            // later item wins because the list is walked in order.
            if (stringItem.getKey().equals(TT_SERVER_ENTITY_KEYWORD)) {
                this.ttServerEntity = stringItem.getValue();
            } else if (stringItem.getKey().equals(TYPE_KEYWORD)) {
                // The Type value is matched case-insensitively and stored in canonical case, so
                // "ASYNCHRONOUS" becomes "Asynchronous", while a value such as "async" matches
                // neither and leaves type unchanged.
                if ("Asynchronous".equalsIgnoreCase(stringItem.getValue())) {
                    this.type = "Asynchronous";
                } else if ("Synchronous".equalsIgnoreCase(stringItem.getValue())) {
                    this.type = "Synchronous";
                }
            } else if (stringItem.getKey().equals(USER_KEYWORD)) {
                // The user, template and input values are stored exactly as given, with no check.
                this.user = stringItem.getValue();
            } else if (stringItem.getKey().equals(TEMPLATE_CLOSE_KEYWORD)) {
                this.closeTemplateFile = stringItem.getValue();
            } else if (stringItem.getKey().equals(TEMPLATE_CREATE_KEYWORD)) {
                this.createTemplateFile = stringItem.getValue();
            } else if (stringItem.getKey().equals(TEMPLATE_ASSOCIATE_KEYWORD)) {
                this.associateTemplateFile = stringItem.getValue();
            } else if (stringItem.getKey().equals(TEMPLATE_DISSOCIATE_KEYWORD)) {
                this.dissociateTemplateFile = stringItem.getValue();
            } else if (stringItem.getKey().equals(INPUT_KEYWORD)) {
                this.input = stringItem.getValue();
            }
        }

    }

    /** public getters/setters */

    /**
     * @return the ttServerEntity
     */
    public String getTtServerEntity() {
        // The directive methods read these getters each time they build an action, so a later
        // setTtServerEntity affects only actions built after it.
        return ttServerEntity;
    }

    /**
     * 
     * @param ttServerEntity the ttServerEntity to set
     */
    public void setTtServerEntity(String ttServerEntity) {
        this.ttServerEntity = ttServerEntity;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @return the input
     */
    public String getInput() {
        return input;
    }

    /**
     * @return the createTemplateFile
     */
    public String getCreateTemplateFile() {
        return createTemplateFile;
    }

    /**
     * @return the closeTemplateFile
     */
    public String getCloseTemplateFile() {
        return closeTemplateFile;
    }

    /**
     * @return the associateTemplateFile
     */
    public String getAssociateTemplateFile() {
        return associateTemplateFile;
    }

    /**
     * @return the dissociateTemplateFile
     */
    public String getDissociateTemplateFile() {
        return dissociateTemplateFile;
    }

    /** TemplateFile parameter for createTroubleTicket()*/
    public static final String TEMPLATE_DEFAULT_CREATE = "createTroubleTicketByValueRequest.xml";

    /** TemplateFile parameter for closeTroubleTicket()*/
    public static final String TEMPLATE_DEFAULT_CLOSE = "closeTroubleTicketByValueRequest.xml";

    /** TemplateFile parameter for associateTroubleTicket()*/
    public static final String TEMPLATE_DEFAULT_ASSOCIATE = "associateTroubleTicketByValueRequest.xml";

    /** TemplateFile parameter for dissociateTroubleTicket()*/
    public static final String TEMPLATE_DEFAULT_DISSOCIATE = "dissociateTroubleTicketByValueRequest.xml";

}

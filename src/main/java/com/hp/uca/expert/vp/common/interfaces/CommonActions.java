package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.vp.im.config.UMBActionReferences;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;

import java.util.List;

/**
 * Base of both action families. newAction builds the Action sent for one command.
 */
public interface CommonActions {
    /**
     * These are the commands newAction receives. A new constant becomes a command every newAction
     * implementation can be handed.
     */
    enum ActionReference { ACK, CREATE, CLEAR, TERMINATE, UNACK, GROUP, UNGROUP, SETATTR, SETHISTORY, DELETE, HANDLE, RELEASE, CLOSE };
    
    /**
     * Nested in an interface, so it is implicitly public and static. It is an immutable pair for
     * newAction and updateAlarm attribute lists. Null key and value are both accepted.
     */
    class KV {
        private final String key;
        private final String value;
        
        public KV(String k, String v) {
            key = k;
            value = v;
        }
        
        public String getKey() {
            return key;
        }
        
        public String getValue() {
            return value;
        }
    };
    
    /**
     * Return the action reference set by user from properties to identify the model
     * Note: should also be used when UMB not used as a first test to know what to do to be compatible
     * 
     * @return the reference
     */
    String getActionReference();
    
    /**
     * Return the UMB action references to indicate when properties defined them
     * 
     * @return the map
     */
    UMBActionReferences getUMBActionReferences();
   
    /**
     * Return the action name to use in configuration
     * This name is used to retrieve the action from a map 
     * @return the action name
     */
    String getName();
    
    /**
     * Return if the action is in test mode
     * If in test mode, the internal model will be used
     * 
     * @return true if in test mode
     */
    boolean isTestMode();
    
    /**
     * Return true if UMB is used and false if UMC is being used
     * @return
     */
    boolean isUmbBased();

    /**
     * Return the default synchronization key
     * @return the key
     */
    String getDefaultSynchronizationKey();
    
    /**
     * Returned an action request from command and action identifier from hidden alarm attribute ('ActionIdentifier')
     * for 'GROUP' command:
     * - keys is key value in current group of korrel and oc name in current matched korrel
     * - If present, 'O733SubAlarms' attribute (of current matched korrel) is composed of AlarmIdentifier present in current matched korrel, 
     * with length of 'Action.UMC.Alarm.max_length'
     * - if SynchronizationKey is defined in attributes, current matched alarm referencement of actionRequest is set to it (no matter if 'O733SubAlarms' is present)
     * - Other attributes are:
     *      O733TroubleTicketIdentifier in case of 'TROUBLETICKET_XXX' commands only if 'Option.UMC.AddBugEntryIdAtAlarm' is set to "true"
     * for 'SETATTR': attributes key is attr name and value is size 1 array of its new value
     * for 'SETHISTORY': attributes key is 'TrimHistoryValue' and alarmNavigation is the new trimmedHistory.
     * 
     * For no UMB, the key namespace used is: 'defaultSynchronizationKey'
     * For UMB, the key namespace used is alarm group unique id + action Identifier
     * 
     * @param ref the command to send
     * @param identifier action identifier value
     * @param attributes optional list of attributes key and values, if any
     * 
     * @return an ActionRequest object
     */
    Action newAction(ActionReference ref, String identifier, List<KV> attributes) 
        throws UcaActionInitializationException;

    /**
     * Passes a null identifier and null attributes. Every three-argument implementation must
     * therefore accept both nulls.
     */
    default Action newAction(ActionReference ref) throws UcaActionInitializationException {
        return newAction(ref, null, null);
    }
}

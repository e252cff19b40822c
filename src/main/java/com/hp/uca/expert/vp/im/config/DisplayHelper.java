/*
 * Renders configuration beans and action factories as readable text by appending to a StringBuffer
 * the caller passes in; nothing is returned, so a caller builds one report by calling several of
 * these methods on the same buffer. Top-level blocks start with the GROUP_SEPARATOR and
 * GROUP_NAME_PREPEND values from Constants, while nested key/value sets and tags use the ALT1
 * header and separator values. The two factory methods reuse displayBooleans, displayStrings and
 * displayLongs to nest each factory's parameters under its own block. The set, tag and
 * trouble-ticket methods skip a null argument; the others must be given a non-null argument.
 */
package com.hp.uca.expert.vp.im.config;

import com.hp.uca.common.misc.Constants;
import com.hp.uca.expert.vp.common.actions.ActionsFactory;
import com.hp.uca.expert.vp.common.actions.TroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.common.util.TagChecker;

import java.util.Collection;

public class DisplayHelper {

    /**
     * Basic text formatting for boolean sets.
     * @param buf string buffer to format
     * @param booleans boolean set to display
     */
    public static void displayBooleans(StringBuffer buf, Booleans booleans) {
        // getBoolean() creates an empty list when none was unmarshalled, so both calls see the
        // same list. A Booleans with no items writes nothing at all, not even its header.
        if ((booleans != null) && !booleans.getBoolean().isEmpty()) {

            // The header is written once, and every item is then followed by the ALT1 separator.
            // With two items the output is header, key1/value1, separator, key2/value2, separator.
            buf.append(Constants.GROUP_ALT1_NAME_PREPEND.val());
            buf.append("Booleans");

            for (BooleanItem booleanItem : booleans.getBoolean()) {
                buf.append("\nkey:       ");
                buf.append(booleanItem.getKey());
                buf.append("\nValue:     ");
                // The primitive boolean is appended as the text true or false.
                buf.append(booleanItem.isValue());
                buf.append(Constants.GROUP_ALT1_SEPARATOR.val());
            }
        }
    }

    /**
     * Basic text formatting for strings.
     * @param buf string buffer to format
     * @param strings string to display
     */
    public static void displayStrings(StringBuffer buf, Strings strings) {
        // Same layout as displayBooleans: nothing is written for a null or empty set, otherwise
        // one header and then a key/value pair plus separator per item.
        if ((strings != null) && !strings.getString().isEmpty()) {

            buf.append(Constants.GROUP_ALT1_NAME_PREPEND.val());
            buf.append("Strings");

            for (StringItem stringItem : strings.getString()) {
                buf.append("\nkey:       ");
                buf.append(stringItem.getKey());
                buf.append("\nValue:     ");
                buf.append(stringItem.getValue());
                buf.append(Constants.GROUP_ALT1_SEPARATOR.val());
            }
        }
    }

    /**
     * Basic text formatting for long values.
     * @param buf string buffer to format
     * @param longs longs value to display
     */
    public static void displayLongs(StringBuffer buf, Longs longs) {
        // Same layout again; the primitive long value is appended in decimal, so the item
        // key="max" with 1440 prints "max" and then "1440".
        if ((longs != null) && !longs.getLong().isEmpty()) {
            buf.append(Constants.GROUP_ALT1_NAME_PREPEND.val());
            buf.append("Longs");

            for (LongItem longItem : longs.getLong()) {
                buf.append("\nkey:       ");
                buf.append(longItem.getKey());
                buf.append("\nValue:     ");
                buf.append(longItem.getValue());
                buf.append(Constants.GROUP_ALT1_SEPARATOR.val());
            }
        }
    }

    /**
     * Basic text formatting for Action bean.
     * @param buf string buffer to format
     * @param action action to display
     */
    public static void displayAction(StringBuffer buf, Action action) {
        // Unlike the set methods, the separator comes before the block rather than after each
        // entry. Consecutive actions are therefore split by their own leading separator. The
        // labels are padded so the values line up in one column.
        buf.append(Constants.GROUP_SEPARATOR.val());
        buf.append(Constants.GROUP_NAME_PREPEND.val());
        buf.append("Action");
        buf.append("\nName:                                ");
        // StringBuffer.append writes the text null for a null reference, so unset fields show as
        // null instead of failing.
        buf.append(action.getName());
        buf.append("\nClass:                               ");
        buf.append(action.getActionClass());
        buf.append("\nActionReference:                     ");
        buf.append(action.getActionReference());
        buf.append("\nAttributeUsedForKeyPbAlarmCreation:  ");
        buf.append(action.getAttributeUsedForKeyPbAlarmCreation());
        buf.append("\nAttributeUsedForKeyDuringRecognition:");
        buf.append(action.getAttributeUsedForKeyDuringRecognition());
    }

    /**
     * Basic text formatting for TroubleTicketAction bean.
     * @param buf string buffer to format
     * @param troubleTicket trouble ticket action to display
     */
    public static void displayTroubleTicketAction(StringBuffer buf,
        TroubleTicketAction troubleTicket) {
        // Same block layout as displayAction, but without the two key-attribute lines.
        buf.append(Constants.GROUP_SEPARATOR.val());
        buf.append(Constants.GROUP_NAME_PREPEND.val());
        buf.append("TroubleTicketAction");
        buf.append("\nName:                                ");
        buf.append(troubleTicket.getName());
        buf.append("\nClass:                               ");
        buf.append(troubleTicket.getActionClass());
        buf.append("\nActionReference:                     ");
        buf.append(troubleTicket.getActionReference());
    }

    /**
     * Basic text formatting for ActionFactory bean.
     * @param buf string buffer to format
     * @param supportedActions supported actions to display
     */
    public static void displayActionsFactory(StringBuffer buf,
        Collection<SupportedActions> supportedActions) {
        // An empty collection appends nothing. The loop needs a non-null collection.
        for (SupportedActions supportedAction : supportedActions) {
            // Every element must really be an ActionsFactory, because the getters below belong to
            // that class. Any other SupportedActions implementation fails here with
            // ClassCastException.
            ActionsFactory actionsFactory = (ActionsFactory)supportedAction;
            buf.append(Constants.GROUP_SEPARATOR.val());
            buf.append(Constants.GROUP_NAME_PREPEND.val());
            buf.append("Action");
            buf.append("\nName:                                ");
            buf.append(actionsFactory.getName());
            buf.append("\nClass:                               ");
            // This is the runtime class name, so a subclass of ActionsFactory shows its own name
            // rather than the base class.
            buf.append(actionsFactory.getClass().getName());
            buf.append("\nActionReference:                     ");
            buf.append(actionsFactory.getActionReference());
            buf.append("\nAttributeUsedForKeyPbAlarmCreation:  ");
            buf.append(actionsFactory.getAttributeUsedForKeyPbAlarmCreation());
            buf.append("\nAttributeUsedForKeyDuringRecognition:");
            buf.append(actionsFactory.getAttributeUsedForKeyDuringRecognition());
            // The factory's parameter sets follow its header fields. Each set brings its own ALT1
            // header and is left out entirely when null or empty.
            displayBooleans(buf, actionsFactory.getBooleans());
            displayStrings(buf, actionsFactory.getStrings());
            displayLongs(buf, actionsFactory.getLongs());
        }
    }

    /**
     * Basic text formatting for TroubleTicketActionsFactory bean.
     * @param buf string buffer to format
     * @param supportedTroubleTicketActions trouble ticket to display
     */
    public static void displayTroubleTicketActionsFactory(StringBuffer buf,
        Collection<SupportedTroubleTicketActions> supportedTroubleTicketActions) {
        for (SupportedTroubleTicketActions supportedTroubleTicketAction : supportedTroubleTicketActions) {
            // Each element must be a TroubleTicketActionsFactory, or the cast throws
            // ClassCastException.
            TroubleTicketActionsFactory troubleTicketActionsFactory =
                (TroubleTicketActionsFactory)supportedTroubleTicketAction;
            buf.append(Constants.GROUP_SEPARATOR.val());
            buf.append(Constants.GROUP_NAME_PREPEND.val());
            buf.append("TroubleTicketAction");
            buf.append("\nName:                                ");
            buf.append(troubleTicketActionsFactory.getName());
            buf.append("\nClass:                               ");
            buf.append(troubleTicketActionsFactory.getClass().getName());
            buf.append("\nActionReference:                     ");
            buf.append(troubleTicketActionsFactory.getActionReference());
            // The nested sets are appended exactly as in displayActionsFactory.
            displayBooleans(buf, troubleTicketActionsFactory.getBooleans());
            displayStrings(buf, troubleTicketActionsFactory.getStrings());
            displayLongs(buf, troubleTicketActionsFactory.getLongs());
        }
    }

    /**
     * Basic text formatting for TroubleTicket bean.
     * @param buf string buffer to format
     * @param troubleTicket trouble ticket to display
     */
    public static void displayTroubleTicket(StringBuffer buf,
        TroubleTicket troubleTicket) {
        // A null ticket adds nothing. This method writes no group header or separator, so its
        // lines continue whatever block the caller appended last.
        if (troubleTicket != null) {
            buf.append("\nTT.automaticCreation                 ").append(
                troubleTicket.isAutomaticTroubleTicketCreation());
            buf.append("\nTT.propagateToSubAlarms              ").append(
                troubleTicket.isPropagateTroubleTicketToSubAlarms());
            buf.append("\nTT.propagateToMasterAlarm            ").append(
                troubleTicket.isPropagateTroubleTicketToMasterAlarm());
            // The conditional yields either the delay object or the string "null", and its value
            // is appended in string form. An unset delay therefore prints the label followed by
            // null.
            buf.append("\nTT.delayForCreation                  ").append(
                troubleTicket.getDelayForTroubleTicketCreation() != null ?
                    troubleTicket.getDelayForTroubleTicketCreation() : "null");
        }
    }

    /**
     * Basic text formatting for TagItem bean.
     * @param buf string buffer to format
     * @param tags tags value to display
     */
    public static void displayTags(StringBuffer buf, Tags tags) {
        // Tags follow the same empty and null rule and the same header-then-items layout as the
        // key/value sets.
        if ((tags != null) && !tags.getTag().isEmpty()) {

            buf.append(Constants.GROUP_ALT1_NAME_PREPEND.val());
            buf.append("Tags");

            for (TagItem tag : tags.getTag()) {
                // TagChecker.isSimple picks the format. A simple tag prints only its name on one
                // line. Any other tag prints its name and then its value on an indented second
                // line, followed in both cases by the ALT1 separator.
                if (TagChecker.isSimple(tag)) {
                    buf.append("\nSimple Tag:").append(tag.getName());
                } else {
                    buf.append("\nParam Tag: ").append(tag.getName());
                    buf.append("\n    Value: ").append(tag.getValue());
                }
                buf.append(Constants.GROUP_ALT1_SEPARATOR.val());
            }
        }
    }
}

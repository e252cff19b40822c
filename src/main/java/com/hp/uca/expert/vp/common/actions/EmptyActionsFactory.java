/*
 * Action factory whose alarm and history-navigation operations all return null without using their
 * arguments, so no action is produced for any of them. It also returns a null default
 * synchronization key, so the inherited `newAction` sets a null key when the caller supplies none.
 */
package com.hp.uca.expert.vp.common.actions;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.mediation.action.client.Action;

import java.util.Collection;

/**
 * Action factory that manages no action:
 * every action method returns null.
 */

public class EmptyActionsFactory extends ActionsFactory implements SupportedActions {

    @Override
    public Action terminateAlarm(final Action action, final Scenario scenario, final Alarm alarm, final CommonActionInterface context) throws Exception {
        // Returns null rather than the given action. The same holds for every operation below.
        return null;
    }

    @Override
    public Action clearAlarm(final Action action, final Scenario scenario, final Alarm alarm, final CommonActionInterface context) throws Exception {
        return null;
    }

    @Override
    public Action acknowledgeAlarm(final Action action, final Scenario scenario, final Alarm alarm, final CommonActionInterface context) throws Exception {
        return null;
    }

    @Override
    public Action unacknowledgeAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface context) throws Exception {
        return null;
    }

    @Override
    public Action createAlarm(Action action, Scenario scenario, GroupBase group, CommonActionInterface context,
            Event reference) throws Exception {
        return null;
    }

    @Override
    public Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, GroupBase group,
            Collection<Alarm> subAlarms, CommonActionInterface context) throws Exception {
        return null;
    }

    @Override
    public Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, GroupBase group,
            Collection<Alarm> subAlarms, CommonActionInterface context) throws Exception {
        return null;
    }

    @Override
    public Action setHistoryNavigation(Action action, Scenario scenario, Alarm alarm,
            QualifierInterface<?> qualifier) throws Exception {
        return null;
    }
    
    /**
     * No synchronization key for empty actions
     * We never should use them
     */
    @Override
    public String getDefaultSynchronizationKey() {
        // The inherited `newAction` falls back to this value when its key argument is null, so
        // actions built there without a key carry a null synchronization key.
        return null;
    }

}

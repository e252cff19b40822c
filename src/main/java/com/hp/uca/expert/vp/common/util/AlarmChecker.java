package com.hp.uca.expert.vp.common.util;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.instancemapper.MapperUtils;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Low overhead ways to examine object fields for {@link Alarm}, {@link Group} & {@link PropagationGroup} members.
 */
public class AlarmChecker {

    /**
     * Tester for alarm that they are cleared
     */
    public static final Predicate<Alarm> CLEARED = new Predicate<Alarm>() {
        // These predicates hold no state, so one shared instance serves every caller.
        @Override public boolean test(Alarm a) { return a.getNetworkState() == NetworkState.CLEARED; }
    };
    /**
     * Tester for alarm that they are not cleared
     */
    public static final Predicate<Alarm> NCLEARED = new Predicate<Alarm>() {
        // Tests equality with NOT_CLEARED rather than negating CLEARED.
        @Override public boolean test(Alarm a) { return a.getNetworkState() == NetworkState.NOT_CLEARED; }
    };
    /**
     * Tester for alarm that they are not acknowledged
     */
    public static final Predicate<Alarm> NACKNOWLEDGED = new Predicate<Alarm>() {
        // True for every operator state other than ACKNOWLEDGED, so NOT_ACKNOWLEDGED and
        // TERMINATED alarms both match.
        @Override public boolean test(Alarm a) { return a.getOperatorState() != OperatorState.ACKNOWLEDGED; }
    };
    /**
     * Tester for alarm that they are cleared or terminated
     */
    public static final Predicate<Alarm> CLEARED_OR_TERMINATED = new Predicate<Alarm>() {
        @Override public boolean test(Alarm a) { return a.getNetworkState() == NetworkState.CLEARED || a.getOperatorState() == OperatorState.TERMINATED; }
    };
    /**
     * Tester that always succeeds
     */
    public static final Predicate<Alarm> TRUE = new Predicate<Alarm>() {
        @Override public boolean test(Alarm a) { return true; }
    };

    private AlarmChecker() { }

    /**
     * Check that all Alarm matches with the given condition
     * @param roster the list of alarms to check
     * @param tester condition to test
     * @return true if and only if all alarms verifies the given condition
     */
    public static boolean checkAll(Collection<Alarm> roster, Predicate<Alarm> tester) {
        // An empty roster gives true; the walk stops at the first failing alarm.
        for (Alarm a : roster)
            if (!tester.test(a))
                return false;
        return true;
    }

    /**
     * Check that one Alarm matches with the given condition
     * @param roster the list of alarms to check
     * @param tester condition to test
     * @return true if one alarm verifies the given condition
     */
    public static boolean checkOne(Collection<Alarm> roster, Predicate<Alarm> tester) {
        // An empty roster gives false; the walk stops at the first matching alarm.
        for (Alarm a : roster)
            if (tester.test(a))
                return true;
        return false;
    }

    /**
     * Apply given operation for all alarms in the given list that verify the given condition
     * @param roster the list of alarm to check
     * @param tester the condition to test
     * @param operation the operation to apply for each alarm that verify the given condition
     */
    public static void forAll(Collection<Alarm> roster, Predicate<Alarm> tester, Consumer<Alarm> operation) {
        // A null tester throws NullPointerException here, and the testMatch family returns null
        // for a null or empty mapper, so callers pass TRUE instead in that case.
        for (Alarm a : roster)
            if (tester.test(a))
                operation.accept(a);
    }

    /**
     * Apply given operation for all alarms in the given list that verify the given condition
     * @param roster the list of alarm to check
     * @param tester the condition to test
     * @param operation the operation to apply for each alarm that verify the given condition
     * @param arg An argument to the consumer function
     * @param <T>  The type of the argument
     */
    public static <T> void forAll(Collection<Alarm> roster, Predicate<Alarm> tester, AlarmConsumer<T> operation, T arg) {
        for (Alarm a : roster)
            if (tester.test(a))
                operation.accept(a, arg);
    }

    /**
     * Check that at least one contributing alarm matches with the given condition
     * @param group the group with the contributing alarms
     * @param tester condition to test
     * @return true if at least one contributing alarm verifies the given condition, false otherwise
     */
    public static boolean checkOneAlarm(Group group, Predicate<Alarm> tester) {
        // The list is walked while holding the group's alarms map monitor; writers must lock the
        // same map for this to exclude concurrent changes.
        synchronized (group.getAlarmsMap()) {
            return checkOne(group.getAlarmList(), tester);
        }
    }

    /**
     * Check that all contributing alarms matches with the given condition
     * @param group the group with the contributing alarms
     * @param tester condition to test
     * @return true if all contributing alarms verify the given condition, false otherwise
     */
    public static boolean checkAlarms(Group group, Predicate<Alarm> tester) {
        synchronized (group.getAlarmsMap()) {
            return checkAll(group.getAlarmList(), tester);
        }
    }

    /**
     * Apply given operation for all alarms attached to the group that verify the given condition
     * @param group the group the alarms to check
     * @param tester the condition to test
     * @param operation the operation to apply for each alarm that verify the given condition
     */
    public static void forAlarms(Group group, Predicate<Alarm> tester, Consumer<Alarm> operation) {
        // The operation runs with the map lock held, so a slow or blocking operation holds up
        // every other user of that map.
        synchronized (group.getAlarmsMap()) {
            forAll(group.getAlarmList(), tester, operation);
        }
    }

    /**
     * Apply given operation for all alarms attached to the group that verify the given condition
     * @param group the group the alarms to check
     * @param tester the condition to test
     * @param operation the operation to apply for each alarm that verify the given condition
     * @param arg An argument to the consumer function
     * @param <T> The type of the argument
     */
    public static <T> void forAlarms(Group group, Predicate<Alarm> tester, AlarmConsumer<T> operation, T arg) {
        synchronized (group.getAlarmsMap()) {
            forAll(group.getAlarmList(), tester, operation, arg);
        }
    }

    /**
     * Check that all root cause alarms (including the whole sub tree root causes, if attached) matches with the given condition
     * @param group the propagation group with the root cause alarms
     * @param tester condition to test
     * @return true if all checked alarms verify the given condition, false otherwise
     */
    public static boolean checkRootCauseAlarms(PropagationGroup group, Predicate<Alarm> tester) {
        // The two collections are locked one after the other, never together, so the result is not
        // taken from a single snapshot.
        boolean ret;
        synchronized (group.getRootCauseAlarmsMap()) {
            ret = checkAll(group.getRootCauseAlarmList(), tester);
        }
        // The subtree root causes are only checked when every direct root cause already passed.
        if (ret && group.isAttachWholeSubTreeRootCauses())
            synchronized(group.getWholeSubTreeRootCauses()) {
                ret = checkAll(group.getWholeSubTreeRootCauses(), tester);
            }
        return ret;
    }

    /**
     * Apply given operation for all root cause alarms (including the whole sub tree root causes, if attached) that verify the given condition
     * @param group the propagation group with the root cause alarms
     * @param tester the condition to test
     * @param operation the operation to apply for each alarm that verify the given condition
     */
    public static void forRootCauseAlarms(PropagationGroup group, Predicate<Alarm> tester, Consumer<Alarm> operation) {
        synchronized (group.getRootCauseAlarmsMap()) {
            forAll(group.getRootCauseAlarmList(), tester, operation);
        }
        // Subtree root causes are visited after the direct ones, each under its own lock; an alarm
        // present in both collections gets the operation twice.
        if (group.isAttachWholeSubTreeRootCauses())
            synchronized(group.getWholeSubTreeRootCauses()) {
                forAll(group.getWholeSubTreeRootCauses(), tester, operation);
            }
    }

    /**
     * Check that all alarms in the group are cleared
     * @param group the group to check
     * @return true if all alarms are cleared
     */
    public static boolean checkAllCleared(Group group) {
        return checkAlarms(group, CLEARED);
    }

    /**
     * Check that all root cause alarms in the group are cleared
     * @param group the propagation group to check
     * @return true if all root cause alarms are cleared
     */
    public static boolean checkAllCleared(PropagationGroup group) {
        // Overloads are picked by the static type of the argument: a PropagationGroup checks its
        // root causes, a Group its contributing alarms.
        return checkRootCauseAlarms(group, CLEARED);
    }

    /**
     * Create a tester for a predicate which will evaluate true when the given mapper matches the alarm
     * @param mapper the mapper to apply
     * @return the tester, or null if the mapper is null or empty
     */
    public static final Predicate<Alarm> testMatch(final String mapper) {
        // Null, not an always-true predicate, is returned for a missing mapper; check it before
        // handing it to checkAll or forAll.
        return mapper == null || mapper.isEmpty() ? null : new Predicate<Alarm>() {
            @Override
            public boolean test(Alarm a) {
                String mapped = MapperUtils.doMapping(a, mapper);
                // A mapping counts as a match only when it yields a non-empty string.
                return mapped != null && !mapped.isEmpty();
            }
        };
    }

    /**
     * Create a tester for a predicate which will evaluate true when the given mapper does not match the alarm
     * @param mapper the mapper to apply
     * @return the tester, or null if the mapper is null or empty
     */
    public static Predicate<Alarm> testNoMatch(final String mapper) {
        return mapper == null || mapper.isEmpty() ? null : new Predicate<Alarm>() {
            @Override
            public boolean test(Alarm a) {
                String mapped = MapperUtils.doMapping(a, mapper);
                // The exact complement of testMatch for the same mapper: a null or empty mapping
                // counts as no match.
                return mapped == null || mapped.isEmpty();
            }
        };
    }

    /**
     * Create a tester for a predicate which will evaluate true when the alarm is mapping
     * for the given group with the given mapper
     * @param mapper the mapper to apply
     * @param group the group to check the mapping for
     * @return the tester, or null if the mapper is null or empty
     */
    public static Predicate<Alarm> testIsMapping(final String mapper, final GroupBase group) {
        return mapper == null || mapper.isEmpty() ? null : new Predicate<Alarm>() {
            @Override
            public boolean test(Alarm a) {
                // The group is captured once; the mapping is evaluated again on every test call.
                return MapperUtils.isMapping(a, group, mapper);
            }
        };
    }

}

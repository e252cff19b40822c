package com.hp.uca.expert.vp.common.util;

import com.hp.uca.expert.alarm.Alarm;

/**
 * Action on an {@link Alarm} with an additional argument.
 * @see java.util.function.Consumer
 */
@FunctionalInterface
public interface AlarmConsumer<T> {

    /**
     * Handle the alarm with the given additional argument
     * @param a an alarm
     * @param argument an argument to the consumer
     */
    void accept(Alarm a, T argument);
}

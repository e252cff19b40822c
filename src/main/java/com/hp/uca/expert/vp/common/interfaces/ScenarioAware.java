package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.scenario.Scenario;

/**
 * Single abstract method, so a lambda can supply the scenario.
 */
@FunctionalInterface
public interface ScenarioAware {
    /**
     * Interface used in the Start Point Factory to look if a scenario was created with this start point factory
     *
     * @return scenario
     */
    Scenario getScenario();
}

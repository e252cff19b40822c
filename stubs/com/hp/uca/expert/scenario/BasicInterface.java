// Stand-in for the UCA EBC BasicInterface: marker of a scenario's problem, propagation or general behavior.
package com.hp.uca.expert.scenario;

public interface BasicInterface {
}

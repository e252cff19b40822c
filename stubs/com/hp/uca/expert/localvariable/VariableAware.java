// Stand-in for the UCA EBC VariableAware: objects (events, groups) holding local variables.
package com.hp.uca.expert.localvariable;

public interface VariableAware {

	LocalVariables getVar();
}

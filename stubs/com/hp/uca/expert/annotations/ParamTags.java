// Stand-in for the UCA EBC ParamTags annotation: several ParamTag on one class.
package com.hp.uca.expert.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParamTags {

	ParamTag[] value();
}

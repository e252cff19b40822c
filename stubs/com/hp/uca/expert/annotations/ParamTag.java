// Stand-in for the UCA EBC ParamTag annotation: a tag a value pack can be configured with, and its default.
package com.hp.uca.expert.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD })
public @interface ParamTag {

	enum StringType { Text, Mapper }

	String category() default "";

	String name();

	boolean advanced() default false;

	String description() default "";

	boolean strictEnumeration() default false;

	String[] listValues() default {};

	StringType stringType() default StringType.Text;

	String defaultValue() default "";
}

/*
 * Runtime-retained field annotation whose two string values reflection can read.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
	public String noSelected() default "";
	/**
	 * Has no default, so each use must set it.
	 */
	public String selected() ; 
}

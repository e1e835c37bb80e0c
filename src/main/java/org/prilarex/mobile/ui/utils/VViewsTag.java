/*
 * Runtime-visible field annotation; the id array has no default, while clickable defaults to
 * false.
 */
package org.prilarex.mobile.ui.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件数组标记：value为各控件id，clickable为是否绑定点击委托
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VViewsTag {
	int[] value();

	boolean clickable() default false;
}

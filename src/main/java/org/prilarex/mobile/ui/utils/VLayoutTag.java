/*
 * Runtime-visible and placed on types, so the tag can be read by reflection from the annotated
 * class.
 */
package org.prilarex.mobile.ui.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局标记：value为布局id(-1为不设置)，initParent为是否继续初始化父类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VLayoutTag {
	int value() default -1;

	boolean initParent() default false;
}

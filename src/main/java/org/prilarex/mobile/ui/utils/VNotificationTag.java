/*
 * Runtime-visible type annotation; value has no default, so every use must list the notification
 * names.
 */
package org.prilarex.mobile.ui.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通知标记：value为监听的通知名，initParent为是否继续初始化父类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VNotificationTag {
	String[] value();

	boolean initParent() default false;
}

/*
 * Runtime-visible type annotation that holds an int protocol number, so it can be read by
 * reflection.
 */
package org.prilarex.comm.response;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 响应句柄的协议号
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VProtocolTag {
	int value();
}

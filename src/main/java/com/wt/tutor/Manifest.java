package com.wt.tutor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.wt.tutor.permission.JPUSH_MESSAGE";
    }
}

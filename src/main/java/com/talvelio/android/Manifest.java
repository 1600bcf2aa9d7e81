package com.talvelio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds this package's push message permission name as a constant.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talvelio.android.permission.JPUSH_MESSAGE";
    }
}

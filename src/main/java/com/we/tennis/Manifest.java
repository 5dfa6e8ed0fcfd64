package com.we.tennis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Generated from the app manifest; change the permission declaration there instead.
     */
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
    }
}

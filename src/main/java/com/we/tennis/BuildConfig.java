package com.we.tennis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.we.tennis";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wdj";
    public static final int VERSION_CODE = 40400;
    public static final String VERSION_NAME = "4.0.4";
}

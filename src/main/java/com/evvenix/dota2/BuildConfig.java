package com.evvenix.dota2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evvenix.dota2";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 200403;
    public static final String VERSION_NAME = "2.4.3";
    public static final boolean IS_DEBUG_ENV = false;
    public static final boolean IS_OPEN_LOG = true;
    public static final boolean IS_OPEN_MOCK = false;
    public static final String MOCK_PROJECT_ID = "46";
    public static final boolean LOG_DEBUG = false;
    public static final int URL_CONFIG = IS_DEBUG_ENV ? 0 : 2;
}

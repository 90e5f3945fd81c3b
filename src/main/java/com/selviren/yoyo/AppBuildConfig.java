/*
 * Static final build constants: application id, build type, flavor, version code and name, and a
 * debug flag.
 */
package com.selviren.yoyo;

/** 编译配置属性类 */
public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.selviren.yoyo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qq";
    public static final int VERSION_CODE = 57;
    public static final String VERSION_NAME = "3.6.0";
    public static final boolean DEBUG = false;
}

package com.zenritia.mdd;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}

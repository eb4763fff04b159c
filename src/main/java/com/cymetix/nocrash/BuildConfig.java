package com.cymetix.nocrash;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

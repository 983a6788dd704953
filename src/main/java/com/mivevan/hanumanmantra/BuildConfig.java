package com.mivevan.hanumanmantra;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

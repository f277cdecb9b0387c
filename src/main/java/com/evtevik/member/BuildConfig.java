package com.evtevik.member;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

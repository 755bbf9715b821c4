package com.iss.net6543.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

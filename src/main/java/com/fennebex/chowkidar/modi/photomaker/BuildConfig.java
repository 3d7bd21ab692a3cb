package com.fennebex.chowkidar.modi.photomaker;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.solmeno.dentallite;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}

package com.prirador.clt20_2014;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

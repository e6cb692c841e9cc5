/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.prirador.clt20_2014;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.prirador.clt20_2014.permission.C2D_MESSAGE";
    }
}

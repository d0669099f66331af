/*
 * Keeps the app's notification permission name as a constant.
 */
package com.mopub;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelmenix.batattackcricket.permission.C2D_MESSAGE";
    }
}

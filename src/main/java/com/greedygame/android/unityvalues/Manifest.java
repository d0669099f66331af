package com.greedygame.android.unityvalues;

/**
 * Permission name declared under the app package, repeated identically in each library's Manifest
 * class.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelmenix.batattackcricket.permission.C2D_MESSAGE";
    }
}

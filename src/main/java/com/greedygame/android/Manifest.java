/*
 * Holds the push-message permission name as a string constant.
 */
package com.greedygame.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.example.sportsgame.permission.C2D_MESSAGE";
  }
}

/*
 * Exposes one permission-name string as a compile-time constant, grouped under a nested permission
 * class.
 */
package com.ixsafen.NAME;

public final class Manifest
{
	public static final class permission {
		public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
	} 
}

/*
 * Gives code in this package the same permission-name string as a constant.
 */
package net.ixsafen.plugins.googlecloudmessaging;

public final class Manifest
{
	
	public static final class permission {
		public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
	} 
	
}

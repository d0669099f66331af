// Stand-in for the ad SDK's utilities: reports the version of this stand-in.
package com.app.pokktsdk.util;

public class PokktUtils {

	public static String getSdkVersion() {
		return "stand-in 1.0";
	}
}

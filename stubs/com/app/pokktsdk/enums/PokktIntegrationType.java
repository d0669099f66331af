// Stand-in for the ad SDK's integration type: which of its campaigns the game takes.
package com.app.pokktsdk.enums;

public enum PokktIntegrationType {
	OFFERWALL, VIDEO, OFFERWALL_AND_VIDEO;

	// The numeric code is the constant's position; an unknown code gives null.
	public static PokktIntegrationType tryParse(int code) {
		return code >= 0 && code < values().length ? values()[code] : null;
	}
}

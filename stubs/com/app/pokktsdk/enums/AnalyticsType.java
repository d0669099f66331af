// Stand-in for the ad SDK's analytics choice: one constant for each service whose key PokktConfig
// takes.
package com.app.pokktsdk.enums;

public enum AnalyticsType {
	GOOGLE_ANALYTICS, FLURRY, MIXPANEL
}

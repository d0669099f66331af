/*
 * Holds the operation names sent to the Unity listener; each value matches a literal passed to
 * NotifyUnity by the offerwall and video handlers.
 */
package com.tellalin.unity;

public class TellalinEvents {

	/**
	 * Offerwall coin results and campaign events.
	 */
	protected static final String CoinResponseEvent = "CoinResponse";
	protected static final String CoinResponseFailedEvent = "CoinResponseFailed";
	protected static final String CoinResponseWithTransIdEvent = "CoinResponseWithTransId";
	
	protected static final String CampaignAvailabilityEvent = "CampaignAvailability";
	protected static final String OfferwallClosedEvent = "OfferwallClosed";

	/**
	 * The names from here on belong to video campaign callbacks.
	 */
	protected static final String DownloadCompletedEvent = "DownloadCompleted";
	protected static final String DownloadFailedEvent = "DownloadFailed";
	protected static final String VideoClosedEvent = "VideoClosed";
	protected static final String VideoCompletedEvent = "VideoCompleted";
	protected static final String VideoDisplayedEvent = "VideoDisplayed";
	protected static final String VideoGratifiedEvent = "VideoGratified";
	protected static final String VideoSkippedEvent = "VideoSkipped";

}

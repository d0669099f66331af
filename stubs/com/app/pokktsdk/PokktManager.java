// Stand-in for the ad SDK's entry point (an ad service, not rebuilt here). It behaves as the SDK
// does when it has no campaign to serve: each request is answered through the delegates that the
// game handed in, with no coins and no video, and the other calls only log what they were given.
package com.app.pokktsdk;

import android.app.Activity;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.util.Logger;

public class PokktManager {

	private static final String NO_OFFERWALL = "no offerwall campaign to serve";
	private static final String NO_VIDEO = "no video campaign to serve";

	private static OfferwallCampaignDelegate offerwallDelegate;
	private static VideoCampaignDelegate videoDelegate;

	public static void setOfferwallCampaignDelegate(OfferwallCampaignDelegate delegate) {
		offerwallDelegate = delegate;
	}

	public static void setVideoCampaignDelegate(VideoCampaignDelegate delegate) {
		videoDelegate = delegate;
	}

	public static void setDebug(boolean isDebug) {
		Logger.setShouldLog(isDebug);
	}

	public static void initTellalin(Activity activity, PokktConfig config) {
		Logger.d("SDK started for " + activity + " with " + config);
	}

	public static void startSession(Activity activity, PokktConfig config) {
		Logger.d("session started with " + config);
	}

	public static void endSession() {
		Logger.d("session ended");
	}

	public static void sendAppInfo(Activity activity, PokktConfig config) {
		Logger.d("app info sent: " + config);
	}

	public static void exportLog(Activity activity) {
		Logger.d("log exported");
	}

	public static void checkCampaignAvailable(Activity activity, PokktConfig config) {
		if (offerwallDelegate != null)
			offerwallDelegate.onOfferwallCampaignCheck(activity, false);
	}

	public static void getCoins(Activity activity, PokktConfig config) {
		if (offerwallDelegate != null)
			offerwallDelegate.requestFailed(NO_OFFERWALL);
	}

	public static void getPendingCoins(Activity activity, PokktConfig config) {
		if (offerwallDelegate != null)
			offerwallDelegate.requestFailed(NO_OFFERWALL);
	}

	public static void cacheVideoCampaign(Activity activity, PokktConfig config) {
		if (videoDelegate != null)
			videoDelegate.onDownloadFailed(NO_VIDEO);
	}

	public static boolean isVideoAvailable() {
		return false;
	}

	public static float getVideoVc(Activity activity) {
		return 0;
	}

	public static void playVideoCampaign(Activity activity, PokktConfig config) {
		Logger.d(NO_VIDEO);
	}
}

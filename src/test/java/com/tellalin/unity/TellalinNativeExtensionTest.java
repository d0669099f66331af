/*
 * Tests the Unity-facing ad plug-in against the SDK stub, which treats every request as having no
 * campaign and logs under the tag PokktSDK. Each test starts with a new activity and debug turned
 * on. It calls NotifyAndroid by operation name and idles the main looper after each call. It then
 * reads Unity messages through UnityMessages, toasts through ShadowToast and SDK log lines through
 * ShadowLog.
 */
package com.tellalin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.pokktsdk.model.VideoResponse;
import com.app.pokktsdk.util.PokktUtils;
import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TellalinNativeExtensionTest {

	@Before
	public void startAsUnityDoes() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// Debug has to be on for the SDK to log, so sdkLog and the debug toasts depend on this
		// call.
		notifyAndroid("setDebug", "true");
	}

	// Calls the plug-in as Unity does, then lets the UI thread run what the call posted to it.
	private static void notifyAndroid(String operation, String param) {
		TellalinNativeExtension.NotifyAndroid(operation, param);
		// Idling the main looper runs the work that the call posted to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The key and id are set before initTellalin, which checks them.
	 */
	private static void startSdk() {
		notifyAndroid("setSecurityKey", "key-42");
		notifyAndroid("setApplicationId", "app-7");
		notifyAndroid("initTellalin", "");
	}

	private static List<String> sdkLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PokktSDK"))
			messages.add(item.msg);
		return messages;
	}

	private static boolean sdkStarted() {
		for (String message : sdkLog())
			if (message.startsWith("SDK started") && message.contains("securityKey=key-42, applicationId=app-7"))
				return true;
		return false;
	}

	@Test
	public void initTellalinStartsTheSdkOnlyWithAKeyAndAnId() {
		// An empty key makes the configuration invalid, so the SDK is not started.
		notifyAndroid("setSecurityKey", "");
		notifyAndroid("initTellalin", "");
		assertTrue(sdkLog().contains("cannot initialize tellalin, invalid configuration!"));
		assertFalse(sdkStarted());

		startSdk();
		assertTrue(sdkStarted());
	}

	@Test
	public void offerwallRequestsWithoutCampaignReachUnity() {
		startSdk();
		notifyAndroid("checkOfferWallCampaign", "");
		notifyAndroid("getCoins", "10");
		notifyAndroid("getPendingCoins", "");
		// The stub reports no campaign, and each coin request fails; Unity gets 0 for each
		// failure.
		assertEquals(Arrays.asList("tellalinDispatcher.CampaignAvailability: false",
				"tellalinDispatcher.CoinResponseFailed: 0", "tellalinDispatcher.CoinResponseFailed: 0"),
				UnityMessages.received());
	}

	@Test
	public void videoRequestsWithoutCampaignPlayNothing() {
		startSdk();
		notifyAndroid("cacheVideoCampaign", "");
		// The failure reason is not forwarded, so the message part is empty.
		assertEquals(Collections.singletonList("tellalinDispatcher.DownloadFailed: "), UnityMessages.received());

		notifyAndroid("getVideo", "Home");
		// With no video available, getVideo adds nothing for Unity and only shows a toast.
		assertEquals(1, UnityMessages.received().size());
		assertEquals("No Videos Available Right Now!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handlersForwardTheSdkEventsToUnity() {
		// The handlers are called directly, as the SDK would call them, without starting the SDK.
		new OfferwallEventsHandler().earnedCoins(5);
		new OfferwallEventsHandler().earnedCoins(5, "tx-9");
		VideoEventsHandler video = new VideoEventsHandler();
		// Of these two responses, only the one built with "0" produces a VideoGratified message.
		video.onVideoGratified(new VideoResponse("0", 20, "tx-1"));
		video.onVideoGratified(new VideoResponse("1", 20, "tx-2"));
		// true gives the back-press message and false gives the plain one.
		video.onVideoClosed(true);
		video.onVideoClosed(false);
		assertEquals(Arrays.asList("tellalinDispatcher.CoinResponse: 5",
				"tellalinDispatcher.CoinResponseWithTransId: 5,tx-9",
				"tellalinDispatcher.VideoGratified: 20.0",
				"tellalinDispatcher.VideoClosed: You closed the video with back press!",
				"tellalinDispatcher.VideoClosed: Video closed!"), UnityMessages.received());
	}

	@Test
	public void toastsAndUnknownOperations() {
		notifyAndroid("showToast", "Welcome back");
		assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());

		notifyAndroid("setDebug", "false");
		// Clearing the recorded toasts means a null result below proves no toast was shown while
		// debug was off.
		ShadowToast.reset();
		new OfferwallEventsHandler().earnedCoins(5);
		assertNull(ShadowToast.getTextOfLatestToast());
		notifyAndroid("setDebug", "true");
		new OfferwallEventsHandler().earnedCoins(5);
		assertEquals("Points earned 5", ShadowToast.getTextOfLatestToast());

		notifyAndroid("flyToMoon", "now");
		assertTrue(sdkLog().contains("Unknown operation requested : flyToMoon, with param: now"));
		// The two messages come from the earnedCoins calls; the unknown operation is only logged.
		assertEquals(2, UnityMessages.received().size());
	}

	@Test
	public void videoAndVersionQueriesAnswerFromTheSdk() {
		assertFalse(TellalinNativeExtension.isVideoAvailableOnAndroid());
		// The stub gives 0 here, and false above.
		assertEquals(0f, TellalinNativeExtension.getVideoVcOnAndroid(), 0f);
		assertEquals(PokktUtils.getSdkVersion(), TellalinNativeExtension.getTellalinSDKVersionOnAndroid());
	}
}

package com.tellalin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// runOnUiHelper loops the UI thread's looper, which returns only in the legacy looper mode.
@LooperMode(LooperMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class TellalinNativeExtensionTest {

	@Before
	public void startAsUnityDoes() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		TellalinNativeExtension.NotifyAndroid("setDebug", "true");
	}

	private static void startSdk() {
		TellalinNativeExtension.NotifyAndroid("setSecurityKey", "key-42");
		TellalinNativeExtension.NotifyAndroid("setApplicationId", "app-7");
		TellalinNativeExtension.NotifyAndroid("initTellalin", "");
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
		TellalinNativeExtension.NotifyAndroid("setSecurityKey", "");
		TellalinNativeExtension.NotifyAndroid("initTellalin", "");
		assertTrue(sdkLog().contains("cannot initialize tellalin, invalid configuration!"));
		assertFalse(sdkStarted());

		startSdk();
		assertTrue(sdkStarted());
	}

	@Test
	public void offerwallRequestsWithoutCampaignReachUnity() {
		startSdk();
		TellalinNativeExtension.NotifyAndroid("checkOfferWallCampaign", "");
		TellalinNativeExtension.NotifyAndroid("getCoins", "10");
		TellalinNativeExtension.NotifyAndroid("getPendingCoins", "");
		assertEquals(Arrays.asList("tellalinDispatcher.CampaignAvailability: false",
				"tellalinDispatcher.CoinResponseFailed: 0", "tellalinDispatcher.CoinResponseFailed: 0"),
				UnityMessages.received());
	}

	@Test
	public void videoRequestsWithoutCampaignPlayNothing() {
		startSdk();
		TellalinNativeExtension.NotifyAndroid("cacheVideoCampaign", "");
		assertEquals(Collections.singletonList("tellalinDispatcher.DownloadFailed: "), UnityMessages.received());

		TellalinNativeExtension.NotifyAndroid("getVideo", "Home");
		assertEquals(1, UnityMessages.received().size());
		assertEquals("No Videos Available Right Now!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handlersForwardTheSdkEventsToUnity() {
		new OfferwallEventsHandler().earnedCoins(5);
		new OfferwallEventsHandler().earnedCoins(5, "tx-9");
		VideoEventsHandler video = new VideoEventsHandler();
		video.onVideoGratified(new VideoResponse("0", 20, "tx-1"));
		video.onVideoGratified(new VideoResponse("1", 20, "tx-2"));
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
		TellalinNativeExtension.NotifyAndroid("showToast", "Welcome back");
		assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());

		TellalinNativeExtension.NotifyAndroid("setDebug", "false");
		ShadowToast.reset();
		new OfferwallEventsHandler().earnedCoins(5);
		assertNull(ShadowToast.getTextOfLatestToast());
		TellalinNativeExtension.NotifyAndroid("setDebug", "true");
		new OfferwallEventsHandler().earnedCoins(5);
		assertEquals("Points earned 5", ShadowToast.getTextOfLatestToast());

		TellalinNativeExtension.NotifyAndroid("flyToMoon", "now");
		assertTrue(sdkLog().contains("Unknown operation requested : flyToMoon, with param: now"));
		assertEquals(2, UnityMessages.received().size());
	}

	@Test
	public void videoAndVersionQueriesAnswerFromTheSdk() {
		assertFalse(TellalinNativeExtension.isVideoAvailableOnAndroid());
		assertEquals(0f, TellalinNativeExtension.getVideoVcOnAndroid(), 0f);
		assertEquals(PokktUtils.getSdkVersion(), TellalinNativeExtension.getTellalinSDKVersionOnAndroid());
	}
}

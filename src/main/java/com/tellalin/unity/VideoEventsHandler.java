/*
 * Receives video campaign callbacks from the SDK and forwards each to the Unity listener object
 * through NotifyUnity, with a fixed operation name and a string payload. A toast is shown only
 * when SDK logging is on.
 */
package com.tellalin.unity;

import android.widget.Toast;

import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;
import com.app.pokktsdk.util.Logger;

public class VideoEventsHandler implements VideoCampaignDelegate {

	@Override
	public void onDownloadCompleted(float videoVc) {
		// The payload is the float in Java's text form, so 2.5 becomes "2.5".
		TellalinNativeExtension.NotifyUnity("DownloadCompleted", String.valueOf(videoVc));
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "downloaded complete", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDownloadFailed(String msg) {
		// The error message is not forwarded; Unity gets an empty payload.
		TellalinNativeExtension.NotifyUnity("DownloadFailed", "");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "video download error: " + msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVideoClosed(boolean isBackButtonPressed) {
		// The payload text tells Unity whether the back button closed the video.
		TellalinNativeExtension.NotifyUnity("VideoClosed", isBackButtonPressed ? "You closed the video with back press!" : "Video closed!");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Video Closed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVideoCompleted() {
		TellalinNativeExtension.NotifyUnity("VideoCompleted", "Video completed!");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Video Completed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVideoDisplayed() {
		TellalinNativeExtension.NotifyUnity("VideoDisplayed", "true");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Video Displayed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVideoGratified(VideoResponse videoResponse) {
		// Unity hears of a reward only when the coin status is "1"; any other status, including
		// null, which equalsIgnoreCase treats as unequal, sends nothing beyond the log line.
		Logger.e("video gratified, response: " + videoResponse.toString());
		if ("1".equalsIgnoreCase(videoResponse.getCoinStatus())) {
			TellalinNativeExtension.NotifyUnity("VideoGratified", String.valueOf(videoResponse.getCoins()));
			if (Logger.getShouldLog()) {
				String displayPoints = "";
				// An empty transaction id is left out of the toast text, so 10 coins show "Points
				// earned 10".
				if ("".equalsIgnoreCase(videoResponse.getTransactionId()))
		    		displayPoints = "Points earned " + videoResponse.getCoins();
		    	else
		    		displayPoints = "Points earned " + videoResponse.getCoins() + " with transaction id " + videoResponse.getTransactionId();
				Toast.makeText(TellalinState.getActivity(), displayPoints, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onVideoSkipped() {
		TellalinNativeExtension.NotifyUnity("VideoSkipped", "You skipped the video!");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Video Skipped", Toast.LENGTH_LONG).show();
		}
	}

}

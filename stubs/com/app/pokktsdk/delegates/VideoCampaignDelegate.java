// Stand-in for the ad SDK's video listener, with the events that the game's handler takes.
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.model.VideoResponse;

public interface VideoCampaignDelegate {

	void onDownloadCompleted(float videoVc);

	void onDownloadFailed(String msg);

	void onVideoClosed(boolean isBackButtonPressed);

	void onVideoCompleted();

	void onVideoDisplayed();

	void onVideoGratified(VideoResponse videoResponse);

	void onVideoSkipped();
}

// Stand-in for the ad SDK's offerwall listener, with the events that the game's handler takes.
package com.app.pokktsdk.delegates;

import android.content.Context;

public interface OfferwallCampaignDelegate {

	void earnedCoins(int coins);

	void earnedCoins(int coins, String transactionId);

	void requestFailed(String msg);

	void onOfferwallCampaignCheck(Context context, boolean campaignAvailable);

	void onOfferwallClosed(Context context);
}

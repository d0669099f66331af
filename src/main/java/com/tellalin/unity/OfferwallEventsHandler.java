/*
 * The SDK calls these OfferwallCampaignDelegate methods once initTellalin has installed this
 * handler; each sends one event to the Unity object tellalinDispatcher through NotifyUnity, with
 * its payload as text.
 */
package com.tellalin.unity;

import android.content.Context;
import android.widget.Toast;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.util.Logger;

/**
 * Forwards offerwall results to Unity under the names in TellalinEvents; toasts appear only when SDK
 * logging is on.
 */
public class OfferwallEventsHandler implements OfferwallCampaignDelegate {

	@Override
	public void earnedCoins(int coins) {
		TellalinNativeExtension.NotifyUnity("CoinResponse", String.valueOf(coins));
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Points earned " + coins, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void earnedCoins(int coins, String transaction_id) {
		// Coins and transaction id are joined by a comma, so 50 coins and id "t1" send "50,t1".
		String response = coins + "," + transaction_id;
		TellalinNativeExtension.NotifyUnity("CoinResponseWithTransId", response);
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Points earned " + coins + " with transaction id " + transaction_id,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void requestFailed(String msg) {
		// The payload is always "0"; the failure message reaches only the optional toast.
		TellalinNativeExtension.NotifyUnity("CoinResponseFailed", "0");
		if (Logger.getShouldLog()) {
			Toast.makeText(TellalinState.getActivity(), "Request not successful :" + msg, Toast.LENGTH_LONG).show();			
		}
	}

	@Override
	public void onOfferwallCampaignCheck(Context pContext, boolean campaignAvailable) {
		// The flag travels as the text "true" or "false".
		TellalinNativeExtension.NotifyUnity("CampaignAvailability", campaignAvailable ? "true" : "false");
		if (Logger.getShouldLog()) {
			if (campaignAvailable) {
				// These toasts use the context supplied by the SDK rather than the current
				// activity.
				Toast.makeText(pContext, "Campaigns Available!!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(pContext, "No Campaigns Available!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onOfferwallClosed(final Context context) {
		// Sends an empty payload.
		TellalinNativeExtension.NotifyUnity("OfferwallClosed", "");
		if (Logger.getShouldLog()) {
			Toast.makeText(context, "Offer wall is closed!!", Toast.LENGTH_LONG).show();	
		}
	}

}

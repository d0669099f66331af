// Stand-in for the ad SDK's reward answer after a video: the coin status ("1" when granted), the
// coins and the transaction id.
package com.app.pokktsdk.model;

public class VideoResponse {

	private final String coinStatus;
	private final float coins;
	private final String transactionId;

	public VideoResponse(String coinStatus, float coins, String transactionId) {
		this.coinStatus = coinStatus;
		this.coins = coins;
		this.transactionId = transactionId;
	}

	public String getCoinStatus() {
		return coinStatus;
	}

	public float getCoins() {
		return coins;
	}

	public String getTransactionId() {
		return transactionId;
	}
}

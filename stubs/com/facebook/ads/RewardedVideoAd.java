// A stand-in for the ad network's SDK: a rewarded video ad.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {

	/**
	 * Both arguments are ignored here, unlike the SDK, which loads for that placement.
	 */
	public RewardedVideoAd(Context context, String placementId)
	{
	}

	@Override
	void play()
	{
		mAdListener.onLoggingImpression(this);
		mAdListener.onRewardedVideoCompleted();
		mAdListener.onRewardedVideoClosed();
	}
}

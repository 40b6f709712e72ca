// A stand-in for the ad network's SDK: the callbacks of a rewarded video ad.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

	void onLoggingImpression(Ad ad);

	void onRewardedVideoCompleted();

	void onRewardedVideoClosed();
}

// A stand-in for the ad network's SDK: an interstitial ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

	/**
	 * Context and placement ID are ignored here, while the SDK requests ads for that placement.
	 */
	public InterstitialAd(Context context, String placementId)
	{
	}

	@Override
	void play()
	{
		mAdListener.onInterstitialDisplayed(this);
		mAdListener.onInterstitialDismissed(this);
	}
}

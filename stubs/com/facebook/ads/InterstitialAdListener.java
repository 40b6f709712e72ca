// A stand-in for the ad network's SDK: the callbacks of an interstitial ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void onInterstitialDismissed(Ad ad);

	void onInterstitialDisplayed(Ad ad);
}

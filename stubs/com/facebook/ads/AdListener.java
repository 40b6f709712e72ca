// A stand-in for the ad network's SDK: the callbacks that every ad listener gets.
package com.facebook.ads;

public interface AdListener {

	void onAdClicked(Ad ad);

	void onAdLoaded(Ad ad);

	void onError(Ad ad, AdError adError);
}

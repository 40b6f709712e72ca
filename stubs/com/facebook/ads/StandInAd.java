// A stand-in for the ad network's SDK: an ad that always fills. loadAd() answers on the main looper,
// show() uses the loaded ad up and plays it to the end on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StandInAd<L extends AdListener> implements Ad {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	protected L mAdListener;
	private boolean mLoading;
	private boolean mLoaded;

	public void setAdListener(L adListener)
	{
		mAdListener = adListener;
	}

	public void loadAd()
	{
		if (mLoading) {
			throw new IllegalStateException("loadAd() called while an ad is still loading");
		}
		mLoading = true;
		// Here the load always succeeds, while the SDK may answer onError, as when it has no ad.
		mHandler.post(() -> {
			mLoading = false;
			mLoaded = true;
			mAdListener.onAdLoaded(this);
		});
	}

	public boolean isAdLoaded()
	{
		return mLoaded;
	}

	public void show()
	{
		mLoaded = false;
		mHandler.post(this::play);
	}

	/** What a viewer who watches to the end and closes causes. */
	abstract void play();
}

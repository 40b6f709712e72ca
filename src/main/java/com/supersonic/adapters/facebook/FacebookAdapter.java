/*
 * Connects the com.facebook.ads rewarded-video and interstitial ads to the mediation layer's
 * manager listeners. The mediation layer sets each listener, then calls the init method and, for
 * interstitials, loadInterstitial, then show. The SDK's ad-listener callbacks then report results
 * back through mRewardedVideoManager and mInterstitialManager. Rewarded-video availability is
 * tracked in mRewardedVideoHelper, whose boolean results act as "state changed" flags, so the
 * manager is told about availability only on transitions. Timers started at init or load are
 * cancelled by the first outcome: a load callback, an error callback, or an IllegalStateException
 * from loadAd.
 */
package com.supersonic.adapters.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

public class FacebookAdapter extends AbstractAdapter{

	// Network Attributes
	private final static String VERSION = "2.1.1.1";
	private static final String CORE_SDK_VERSION = "4.10.1";
	
	private final static String MEDIATION_SERVICE_NAME = "Supersonic";

	// Instance variables
	private FacebookConfig mAdapterConfig  = new FacebookConfig();
	private RewardedVideoManagerListener mRewardedVideoManager;
	private InterstitialManagerListener mInterstitialManager;
	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds rewarded-video availability, the current placement name and the per-session video
	 * count used by show and close.
	 */
	private RewardedVideoHelper mRewardedVideoHelper = new RewardedVideoHelper();

	/**
	 * The constructor is private, so every adapter instance is created through this factory.
	 */
	public static FacebookAdapter startAdapter(String providerName, String providerKey)
	{
		return new FacebookAdapter(providerName, providerKey);
	}
	
	
	private FacebookAdapter(String providerName, String providerKey)
	{
		super(providerName, providerKey);
		// Runs in the constructor so the mediation name is set before any ad object is created.
		AdSettings.setMediationService(MEDIATION_SERVICE_NAME);
	}

	@Override
	public void setMediationSegment(String segment) {}

	@Override
	public String getCoreSDKVersion()
	{
		return CORE_SDK_VERSION;
	}

	@Override
	public int getMaxISAdsPerIteration() 
	{
		return mAdapterConfig.getMaxISAdsPerIteration(); 
	}

	@Override
	public int getMaxRVAdsPerIteration()
	{		
		return mAdapterConfig.getMaxRVAdsPerIteration(); 
	}
	
		
	@Override
	public String getVersion() 
	{
		return VERSION;
	}

	@Override
	public void setGender(String gender)
	{
	}

		
	@Override
	public void setAge(int age)
	{
	}


	/**
	 * Native Rewarded Video
	 * =====================
	 */
	@Override
	public void setRewardedVideoListener(RewardedVideoManagerListener listener)
	{
		this.mRewardedVideoManager = listener;
	}
	

	@Override
	public void initRewardedVideo(final Activity activity, final String appKey, final String userId)
	{

		// The helper is reset before validation, so a repeated init starts a fresh session count
		// even when the config then turns out invalid.
		mRewardedVideoHelper.reset();
        mRewardedVideoHelper.setMaxVideo(mAdapterConfig.getMaxVideos());

		// An invalid config ends init here, with no timer started and no ad created.
		ConfigValidationResult validationResult = validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(mAdapterConfig, mRewardedVideoManager);

		if (validationResult.isValid()) {

			// start rewarded video timer
			startRVTimer(mRewardedVideoManager);

			final String placementId = mAdapterConfig.getRVPlacementId();

			log(SupersonicTag.ADAPTER_API, getProviderName() + ":initRewardedVideo(placementId:" + placementId + ")", 1);

			// The ad is created and loaded on the UI thread, so mRewardedVideoAd is assigned only
			// once this runnable runs. Until then, isRewardedVideoAvailable returns false.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mRewardedVideoAd = new RewardedVideoAd(activity, placementId);

					mRewardedVideoAd.setAdListener(mRewardedVideoAdListener);

					// If loadAd throws IllegalStateException, the timer started above is cancelled,
					// availability is set to false and the listener is told only when that actually
					// changes the state.
					try {
						mRewardedVideoAd.loadAd();
					} catch (IllegalStateException e) {
						cancelRVTimer();

						if (mRewardedVideoHelper.setVideoAvailability(false)) {
							if (mRewardedVideoManager != null) {
								mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), FacebookAdapter.this);
							}
						}
					}
				}
			});
		}
	}
	

	@Override
	public boolean isRewardedVideoAvailable()
	{
		// Asks the SDK object directly rather than the helper, so the result can differ from the
		// availability last reported to the manager.
		return (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded());
	}

	
	@Override
	public void showRewardedVideo(final String placementName) 
	{
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":showRewardedVideo(placement:"+placementName+")", 1);

        // Collects whether availability changed in any branch, so the manager is notified at most
        // once, at the end.
        boolean rvAvailabilityChanged = false;

        // Stored so that onRewardedVideoCompleted can look up the reward placement for this show.
        mRewardedVideoHelper.setPlacementName(placementName);

		if (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded()) {

            // A shown ad is consumed. For example, if the helper is available and
            // increaseCurrentVideo returns false, setVideoAvailability(false) returns true, and
            // the manager later receives onVideoAvailabilityChanged(false). Availability comes
            // back only through onAdLoaded after a reload.
            if (mRewardedVideoHelper.increaseCurrentVideo()) {
                rvAvailabilityChanged = true;
            } else if (mRewardedVideoHelper.setVideoAvailability(false)) {

                rvAvailabilityChanged = true;
            }


            // rewarded video will be shown
            mRewardedVideoAd.show();

		} else {

            // With no loaded ad, the show fails and the adapter is also marked unavailable, so the
            // manager stops offering it.
            rvAvailabilityChanged = mRewardedVideoHelper.setVideoAvailability(false);

            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
            }
        }

        if (rvAvailabilityChanged) {
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        }
	}

	@Override
	public void showRewardedVideo()
	{
	}
	
	/**
	 * Receives the SDK's rewarded-video events and converts them into manager calls and helper
	 * state.
	 */
	private RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener() {
		@Override
		public void onAdClicked(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "RV Ad, onAdClicked", 1);
		}

		@Override
		public void onAdLoaded(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "RV Ad, onAdLoaded", 1);

			// cancel timer
			cancelRVTimer();

			// The load outcome is in, so the timer was cancelled before reporting. Availability is
			// then reported only if it actually changed.
			if (mRewardedVideoHelper.setVideoAvailability(true)) {
				if (mRewardedVideoManager != null) {
					mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), FacebookAdapter.this);
				}
			}
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "RV Ad, onError; error: " + adError.getErrorMessage(), 1);

			// cancel timer
			cancelRVTimer();

			if (mRewardedVideoHelper.setVideoAvailability(false)) {
				if (mRewardedVideoManager != null) {
					mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), FacebookAdapter.this);
				}
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "RV Ad, onLoggingImpression", 1);

			// The SDK's impression is the only signal of display, so it is reported as both ad
			// opened and video start.
			if (mRewardedVideoManager != null) {
				mRewardedVideoManager.onRewardedVideoAdOpened(FacebookAdapter.this);
				mRewardedVideoManager.onVideoStart(FacebookAdapter.this);
			}
		}

		@Override
		public void onRewardedVideoCompleted() {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onRewardedVideoCompleted", 1);

			if (mRewardedVideoManager != null) {

				// The end is reported before the reward. The reward placement is resolved from the
				// name saved in showRewardedVideo.
				mRewardedVideoManager.onVideoEnd(FacebookAdapter.this);

				// add reward
                Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());

                mRewardedVideoManager.onRewardedVideoAdRewarded(placement, FacebookAdapter.this);
			}
		}

		@Override
		public void onRewardedVideoClosed() {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onRewardedVideoClosed", 1);

			if (mRewardedVideoManager != null) {

                // preload the next video if the session allows more
                if (mRewardedVideoHelper.canShowVideoInCurrentSession() && mRewardedVideoAd != null) {
                    // The next video is preloaded only while the helper allows more in this
                    // session. A successful load arrives through onAdLoaded, which marks the
                    // adapter available again. A synchronous failure marks it unavailable.
                    try {
                        mRewardedVideoAd.loadAd();
                    } catch (IllegalStateException e) {
                        if (mRewardedVideoHelper.setVideoAvailability(false)) {
                            if (mRewardedVideoManager != null) {
                                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), FacebookAdapter.this);
                            }
                        }
                    }
                }

				// Close is reported after the preload attempt, so any availability change from a
				// failed reload reaches the manager first.
				mRewardedVideoManager.onRewardedVideoAdClosed(FacebookAdapter.this);
			}
		}
	};
	
	/**
	 * Interstitial
	 * ============
	 */
	@Override
	public void setInterstitialListener(InterstitialManagerListener listener)
	{
		this.mInterstitialManager = listener;
	}


	@Override
	public void initInterstitial(Activity activity, String appKey, String userId)
	{
		// An invalid config stops here, before any timer or ad object exists.
		ConfigValidationResult validationResult = validateConfigBeforeInitAndCallInitFailForInvalid(mAdapterConfig, mInterstitialManager);

		if (validationResult.isValid())
		{

			// init timer will be started here
            startISInitTimer(mInterstitialManager);

			String placementId = mAdapterConfig.getISPlacementId();

			log(SupersonicTag.ADAPTER_API, getProviderName() + ":initInterstitial(placementId:" + placementId + ")", 1);

			// Unlike rewarded video, the ad object is created on the calling thread. Nothing is
			// loaded until loadInterstitial.
			mInterstitialAd = new InterstitialAd(activity, placementId);

			mInterstitialAd.setAdListener(mInterstitialAdListener);

			if (mInterstitialManager != null && mInterstitialAd != null) {
				// Init success is reported synchronously once the ad object exists, with no
				// network request. That is why the init timer is cancelled right afterwards.
				mInterstitialManager.onInterstitialInitSuccess(this);
			}

			// cancel timer, as we call initSuccess here
            cancelISInitTimer();
		}
	}


	@Override
	public boolean isInterstitialReady()
	{
		return (mInterstitialAd != null && mInterstitialAd.isAdLoaded());
	}

	
	@Override
	public void loadInterstitial()
	{
        // The load timer runs until onAdLoaded, onError or the IllegalStateException path below
        // cancels it.
        startISLoadTimer(mInterstitialManager);

		// load the ad on the main thread
		new Handler(Looper.getMainLooper()).post
		(
				new Runnable()
				{
					@Override 
					public void run()
					{
						// Runs on the main looper, so callers may be on any thread.
						// mInterstitialAd is expected to exist from initInterstitial. A
						// synchronous IllegalStateException is converted into a load failure, and
						// the load timer is cancelled first.
						try {
							mInterstitialAd.loadAd();
						} catch (IllegalStateException e) {
							cancelISLoadTimer();

							mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(e.getLocalizedMessage()),
                                    FacebookAdapter.this);
						}
					}
				}
		);
	}

	
	@Override
	public void showInterstitial()
	{
	}

	
	@Override
	public void showInterstitial(String placementName)
	{
		// Only a loaded ad is shown. Otherwise the manager gets a no-ads-to-show error instead of
		// a display.
		if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {

            mInterstitialAd.show();
			log(SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ")", 1);

		} else {
            log(SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ") : failed", 0);
            mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildNoAdsToShowError("Interstitial"), FacebookAdapter.this);
        }

	}

	
	private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

		@Override
		public void onAdClicked(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "IS Ad, onAdClicked", 1);

			if (mInterstitialManager != null) {
				mInterstitialManager.onInterstitialClick(FacebookAdapter.this);
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "IS Ad, onAdLoaded", 1);

			// cancel timer 
			cancelISLoadTimer();

			// Ready is reported after the timer is cancelled, so the timeout cannot also report
			// this load.
			mInterstitialManager.onInterstitialReady(FacebookAdapter.this);
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "IS Ad, onError; error: " + adError.getErrorMessage(), 1);

			// cancel timer 
			cancelISLoadTimer();

			// The SDK's error message is passed into the load-failed error.
			mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(adError.getErrorMessage()), FacebookAdapter.this);
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onInterstitialDismissed", 1);

			if (mInterstitialManager != null) {
				mInterstitialManager.onInterstitialClose(FacebookAdapter.this);
			}
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onInterstitialDisplayed", 1);

			if (mInterstitialManager != null) {
				// Display is reported as both open and show success. Showing itself gives no
				// separate confirmation.
				mInterstitialManager.onInterstitialOpen(FacebookAdapter.this);
                mInterstitialManager.onInterstitialShowSuccess(FacebookAdapter.this);
			}
		}
	};


	@Override
	public void onPause(Activity activity) {
		// Lifecycle events are only logged. The SDK ad objects are not paused or resumed here.
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
	}


	@Override
	public void onResume(Activity activity) {
		log(SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
	}
}

// A replacement for the mediation host's class: the base of every adapter that the host loads, with
// the config checks and timeouts that the host runs around an adapter's calls.
package com.supersonic.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.RewardedVideoConfig;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

public abstract class AbstractAdapter {

	private static final long TIMEOUT_MILLIS = 60 * 1000;

	private final String mProviderName;
	private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
	private Runnable mRVTimer;
	private Runnable mISInitTimer;
	private Runnable mISLoadTimer;

	protected RewardedVideoConfig mRewardedVideoConfig;

	public AbstractAdapter(String providerName, String providerKey)
	{
		mProviderName = providerName;
	}

	public String getProviderName()
	{
		return mProviderName;
	}

	public void setRewardedVideoConfig(RewardedVideoConfig rewardedVideoConfig)
	{
		mRewardedVideoConfig = rewardedVideoConfig;
	}

	protected void log(SupersonicTag tag, String message, int level)
	{
		SupersonicLoggerManager.getLogger().log(tag, message, level);
	}

	protected ConfigValidationResult validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(AbstractAdapterConfig config, RewardedVideoManagerListener listener)
	{
		ConfigValidationResult result = config.isRVConfigValid();
		if (!result.isValid()) {
			listener.onVideoAvailabilityChanged(false, this);
		}
		return result;
	}

	protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(AbstractAdapterConfig config, InterstitialManagerListener listener)
	{
		ConfigValidationResult result = config.isISConfigValid();
		if (!result.isValid()) {
			listener.onInterstitialInitFail(result.getSupersonicError(), this);
		}
		return result;
	}

	/** Posts timer on the main looper in place of an earlier one; returns it so that it can be cancelled. */
	private Runnable startTimer(Runnable earlierTimer, Runnable timer)
	{
		mTimerHandler.removeCallbacks(earlierTimer);
		mTimerHandler.postDelayed(timer, TIMEOUT_MILLIS);
		return timer;
	}

	protected void startRVTimer(final RewardedVideoManagerListener listener)
	{
		mRVTimer = startTimer(mRVTimer, () -> listener.onVideoAvailabilityChanged(false, this));
	}

	protected void cancelRVTimer()
	{
		mTimerHandler.removeCallbacks(mRVTimer);
	}

	protected void startISInitTimer(final InterstitialManagerListener listener)
	{
		mISInitTimer = startTimer(mISInitTimer, () -> listener.onInterstitialInitFail(ErrorBuilder.buildInitFailedError("timeout"), this));
	}

	protected void cancelISInitTimer()
	{
		mTimerHandler.removeCallbacks(mISInitTimer);
	}

	protected void startISLoadTimer(final InterstitialManagerListener listener)
	{
		mISLoadTimer = startTimer(mISLoadTimer, () -> listener.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError("timeout"), this));
	}

	protected void cancelISLoadTimer()
	{
		mTimerHandler.removeCallbacks(mISLoadTimer);
	}

	public abstract void setMediationSegment(String segment);

	public abstract String getCoreSDKVersion();

	public abstract int getMaxISAdsPerIteration();

	public abstract int getMaxRVAdsPerIteration();

	public abstract String getVersion();

	public abstract void setGender(String gender);

	public abstract void setAge(int age);

	public abstract void setRewardedVideoListener(RewardedVideoManagerListener listener);

	public abstract void initRewardedVideo(Activity activity, String appKey, String userId);

	public abstract boolean isRewardedVideoAvailable();

	public abstract void showRewardedVideo(String placementName);

	public abstract void showRewardedVideo();

	public abstract void setInterstitialListener(InterstitialManagerListener listener);

	public abstract void initInterstitial(Activity activity, String appKey, String userId);

	public abstract boolean isInterstitialReady();

	public abstract void loadInterstitial();

	public abstract void showInterstitial();

	public abstract void showInterstitial(String placementName);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);
}

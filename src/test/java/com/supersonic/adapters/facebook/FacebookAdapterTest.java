package com.supersonic.adapters.facebook;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.model.RewardedVideoConfig;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {

	/**
	 * One full rewarded view of "home", joined by commas so that tests can split it into
	 * assertCalls arguments. The reward line reads placement, amount and then reward name.
	 */
	private static final String REWARDED = "onVideoAvailabilityChanged false,onRewardedVideoAdOpened,onVideoStart,onVideoEnd,onRewardedVideoAdRewarded home: 5 coins,onRewardedVideoAdClosed";

	private final List<String> mCalls = new ArrayList<String>();
	/**
	 * This is the same shared object the adapter's config reads by name, so a test that replaces
	 * its settings changes what the next init sees. setUp resets both ad units before every test.
	 */
	private final ProviderSettings mSettings = ProviderSettings.getProviderSettings("Facebook");
	private Activity mActivity;
	private FacebookAdapter mAdapter;

	@Before
	public void setUp() throws Exception
	{
		// The 3 is what startGivesVersionsAndLimits expects back. The interstitial has no limit,
		// so its limit comes out as Integer.MAX_VALUE.
		mSettings.setRewardedVideoSettings(new JSONObject("{placementId: 'rv', maxAdsPerIteration: 3}"));
		mSettings.setInterstitialSettings(new JSONObject("{placementId: 'is'}"));
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mAdapter = FacebookAdapter.startAdapter("Facebook", "key");
		RewardedVideoConfig rewardedVideoConfig = new RewardedVideoConfig();
		rewardedVideoConfig.addRewardedVideoPlacement(new Placement("home", "coins", 5));
		mAdapter.setRewardedVideoConfig(rewardedVideoConfig);
		mAdapter.setRewardedVideoListener(HostListener.of(RewardedVideoManagerListener.class, mCalls::add));
		mAdapter.setInterstitialListener(HostListener.of(InterstitialManagerListener.class, mCalls::add));
	}

	/** Runs every task on the main looper, timers included. */
	private void runAll()
	{
		// Unlike idle(), this moves the clock past delayed tasks, so any 60-second timer that was
		// not cancelled fires and adds its failure line to mCalls.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	/** The ad network never answers the load that is next on the main looper. */
	private void dropLoadAnswer() throws Exception
	{
		// mMessages is the head of the queue's linked list, the message that would run next.
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		head.setAccessible(true);
		Message answer = (Message) head.get(Looper.getMainLooper().getQueue());
		// Removes the load's posted answer, so onAdLoaded never arrives and only the pending timer
		// can report. The head must be a Handler.post runnable.
		answer.getTarget().removeCallbacks(answer.getCallback());
	}

	private AdListener adListener(String name) throws Exception
	{
		// Gives tests the adapter's private SDK listener, so they can send errors and clicks that
		// these ad classes never send themselves.
		Field field = FacebookAdapter.class.getDeclaredField(name);
		field.setAccessible(true);
		return (AdListener) field.get(mAdapter);
	}

	private void assertCalls(String... calls)
	{
		// Comparing the whole ordered list fails on any extra, missing or reordered callback.
		// Clearing it means the next check sees only later calls.
		assertEquals(asList(calls), mCalls);
		mCalls.clear();
	}

	@Test
	public void startGivesVersionsAndLimits()
	{
		assertEquals("Facebook", mAdapter.getProviderName());
		assertEquals("2.1.1.1", mAdapter.getVersion());
		assertEquals("4.10.1", mAdapter.getCoreSDKVersion());
		assertEquals(3, mAdapter.getMaxRVAdsPerIteration());
		assertEquals(Integer.MAX_VALUE, mAdapter.getMaxISAdsPerIteration());
	}

	@Test
	public void configNeedsNonEmptyPlacementIdForEachAdUnit() throws Exception
	{
		FacebookConfig config = new FacebookConfig();
		assertTrue(config.isRVConfigValid().isValid());
		assertTrue(config.isISConfigValid().isValid());
		for (String settings : new String[] {"{appId: 'app'}", "{placementId: ''}"}) {
			// The config reads the shared settings on every call, so new JSON takes effect without
			// building a new config.
			mSettings.setRewardedVideoSettings(new JSONObject(settings));
			mSettings.setInterstitialSettings(new JSONObject(settings));
			assertFalse(config.isRVConfigValid().isValid());
			assertEquals("Facebook - invalid value for key placementId: value is empty", config.isISConfigValid().getSupersonicError().getErrorMessage());
		}
	}

	@Test
	public void initRewardedVideoLoadsAnAdAndCancelsTheTimer()
	{
		mAdapter.initRewardedVideo(mActivity, "app", "user");
		// If the timer were still pending after the load, it would fire here and add a second
		// line, "onVideoAvailabilityChanged false".
		runAll();
		assertCalls("onVideoAvailabilityChanged true");
		assertTrue(mAdapter.isRewardedVideoAvailable());
	}

	@Test
	public void initRewardedVideoFailsWithoutPlacementIdOrAnswer() throws Exception
	{
		mSettings.setRewardedVideoSettings(new JSONObject());
		mAdapter.initRewardedVideo(mActivity, "app", "user");
		runAll();
		assertCalls("onVideoAvailabilityChanged false");

		mSettings.setRewardedVideoSettings(new JSONObject("{placementId: 'rv'}"));
		mAdapter.initRewardedVideo(mActivity, "app", "user");
		// With the answer gone, only the timer fires when runAll reaches 60 seconds, which gives
		// exactly one false.
		dropLoadAnswer();
		runAll();
		assertCalls("onVideoAvailabilityChanged false");
	}

	@Test
	public void showRewardedVideoRewardsAndReloadsWhileTheSessionAllows() throws Exception
	{
		// With maxVideos 2, the first view reloads and reports true again. The second view reaches
		// the limit, so no reload follows and video stays unavailable.
		mSettings.getRewardedVideoSettings().put("maxVideos", 2);
		mAdapter.initRewardedVideo(mActivity, "app", "user");
		runAll();
		mCalls.clear();

		mAdapter.showRewardedVideo("home");
		runAll();
		assertCalls((REWARDED + ",onVideoAvailabilityChanged true").split(","));

		mAdapter.showRewardedVideo("home");
		runAll();
		assertCalls(REWARDED.split(","));
		assertFalse(mAdapter.isRewardedVideoAvailable());
	}

	@Test
	public void rewardedVideoFailuresReportUnavailableOnce() throws Exception
	{
		mAdapter.showRewardedVideo("home");
		// Before init no ad is loaded, so the show fails at once, with no looper run needed.
		assertCalls("onRewardedVideoShowFail Rewarded Video show failed: no ads to show");

		mAdapter.initRewardedVideo(mActivity, "app", "user");
		runAll();
		mCalls.clear();
		adListener("mRewardedVideoAdListener").onError(null, new AdError("network down"));
		// The second identical error adds nothing, because availability is reported only when it
		// changes.
		adListener("mRewardedVideoAdListener").onError(null, new AdError("network down"));
		assertCalls("onVideoAvailabilityChanged false");
	}

	@Test
	public void initInterstitialSucceedsAndCancelsTheTimer()
	{
		mAdapter.initInterstitial(mActivity, "app", "user");
		runAll();
		assertCalls("onInterstitialInitSuccess");
	}

	@Test
	public void initInterstitialFailsWithoutPlacementId() throws Exception
	{
		mSettings.setInterstitialSettings(new JSONObject("{placementId: ''}"));
		mAdapter.initInterstitial(mActivity, "app", "user");
		runAll();
		// Exactly one line, so the invalid config leaves no init timer to fire a timeout.
		assertCalls("onInterstitialInitFail Facebook - invalid value for key placementId: value is empty");
	}

	@Test
	public void loadInterstitialMakesItReady()
	{
		mAdapter.initInterstitial(mActivity, "app", "user");
		// Called before the looper runs; the init success still arrives ahead of the ready
		// callback.
		mAdapter.loadInterstitial();
		runAll();
		assertCalls("onInterstitialInitSuccess", "onInterstitialReady");
		assertTrue(mAdapter.isInterstitialReady());
	}

	@Test
	public void loadInterstitialFailures() throws Exception
	{
		mAdapter.initInterstitial(mActivity, "app", "user");
		mCalls.clear();
		adListener("mInterstitialAdListener").onError(null, new AdError("network down"));
		assertCalls("onInterstitialLoadFailed Load failed: network down");

		mAdapter.loadInterstitial();
		// The first load's answer is still queued, so the ad's loadAd throws and the host gets its
		// message as a load failure, before the first load's ready arrives.
		mAdapter.loadInterstitial();
		runAll();
		assertCalls("onInterstitialLoadFailed Load failed: loadAd() called while an ad is still loading", "onInterstitialReady");

		mAdapter.loadInterstitial();
		shadowOf(Looper.getMainLooper()).runOneTask();
		// dropLoadAnswer expects the new load's answer at the head of the queue. With the answer
		// removed, runAll lets the 60-second load timer report the timeout.
		dropLoadAnswer();
		runAll();
		assertCalls("onInterstitialLoadFailed Load failed: timeout");
	}

	@Test
	public void showInterstitialOpensAndClosesOnlyWhenReady() throws Exception
	{
		mAdapter.initInterstitial(mActivity, "app", "user");
		mAdapter.loadInterstitial();
		runAll();
		mCalls.clear();

		mAdapter.showInterstitial("main");
		runAll();
		// The click is sent only after the posted show has played, so it comes last in the
		// expected order.
		adListener("mInterstitialAdListener").onAdClicked(null);
		assertCalls("onInterstitialOpen", "onInterstitialShowSuccess", "onInterstitialClose", "onInterstitialClick");
		// Showing uses up the loaded ad, so the next show fails at once with no looper run needed.
		assertFalse(mAdapter.isInterstitialReady());

		mAdapter.showInterstitial("main");
		assertCalls("onInterstitialShowFailed Interstitial show failed: no ads to show");
	}
}

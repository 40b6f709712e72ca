/*
 * Loads the Facebook provider's settings and rewarded-video placements from the JSON file that the
 * settings system property names. It then starts the adapter with host listeners that print each
 * callback and also record its name in mCalled. It runs the steps in the order a host would: init
 * both ad units, load and show an interstitial, show each placement's rewarded video, then pause
 * and resume. After each step it drains the main looper, so answers the ad code posts there are
 * printed under that step's heading.
 */
package com.supersonic.adapters.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.model.RewardedVideoConfig;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the mediation host's part, and no more: loads the adapter with the host's settings from the
 * JSON file that -Dsettings names, runs every job once and prints each callback that the host gets.
 * Run: mvn -B test -Dtest=FacebookAdapterExample -Dsettings=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterExample {

	/**
	 * Holds only the first word of each printed callback, which is its method name, so a check
	 * such as the interstitial one matches whatever values follow it.
	 */
	private final Set<String> mCalled = new HashSet<String>();

	private void call(String call)
	{
		System.out.println("host got " + call);
		// For example, "onInterstitialInitFail Init failed: timeout" is stored as
		// "onInterstitialInitFail".
		mCalled.add(call.split(" ")[0]);
	}

	private void step(String step, Runnable job)
	{
		System.out.println("== " + step);
		job.run();
		// idle() runs the tasks already due without moving the looper's clock, so posted answers
		// arrive here but the host's 60-second timeouts stay pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception
	{
		// The host's logger writes through android.util.Log, and this sends those lines to stdout
		// between the printed callbacks.
		ShadowLog.stream = System.out;
		// The file must hold the objects rewardedVideo and interstitial and the array placements;
		// if any of them is missing, a JSONException ends the run.
		JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("settings"))), "UTF-8"));
		// Settings are kept as one object per provider name, so they must be stored under the same
		// "Facebook" name that startAdapter gets below.
		ProviderSettings providerSettings = ProviderSettings.getProviderSettings("Facebook");
		providerSettings.setRewardedVideoSettings(file.getJSONObject("rewardedVideo"));
		providerSettings.setInterstitialSettings(file.getJSONObject("interstitial"));
		RewardedVideoConfig rewardedVideoConfig = new RewardedVideoConfig();
		JSONArray placements = file.getJSONArray("placements");
		for (int i = 0; i < placements.length(); i++) {
			JSONObject placement = placements.getJSONObject(i);
			// Each entry needs name, rewardName and rewardAmount; a later entry with the same name
			// replaces the earlier one in the config.
			rewardedVideoConfig.addRewardedVideoPlacement(new Placement(placement.getString("name"), placement.getString("rewardName"), placement.getInt("rewardAmount")));
		}

		FacebookAdapter adapter = FacebookAdapter.startAdapter("Facebook", "example-key");
		adapter.setRewardedVideoConfig(rewardedVideoConfig);
		adapter.setRewardedVideoListener(HostListener.of(RewardedVideoManagerListener.class, this::call));
		adapter.setInterstitialListener(HostListener.of(InterstitialManagerListener.class, this::call));
		System.out.println(adapter.getProviderName() + " adapter " + adapter.getVersion() + ", core SDK " + adapter.getCoreSDKVersion()
				+ ", max ads per iteration: rewarded video " + adapter.getMaxRVAdsPerIteration() + ", interstitial " + adapter.getMaxISAdsPerIteration());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		step("initRewardedVideo", () -> adapter.initRewardedVideo(activity, "example-app", "example-user"));
		step("initInterstitial", () -> adapter.initInterstitial(activity, "example-app", "example-user"));
		// A host loads interstitials only from an adapter whose init succeeded.
		if (mCalled.contains("onInterstitialInitSuccess")) {
			step("loadInterstitial", adapter::loadInterstitial);
			step("showInterstitial", () -> adapter.showInterstitial("DefaultInterstitial"));
		}
		// Shows every placement in file order, whether or not a video became available, so a
		// failed show is printed and not skipped.
		for (int i = 0; i < placements.length(); i++) {
			// Read again inside the loop because the lambda needs an effectively final local.
			String placementName = placements.getJSONObject(i).getString("name");
			step("showRewardedVideo " + placementName, () -> adapter.showRewardedVideo(placementName));
		}
		step("onPause, onResume", () -> {
			adapter.onPause(activity);
			adapter.onResume(activity);
		});
	}
}

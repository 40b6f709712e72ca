// A replacement for the mediation host's class: one provider's settings, which the host fills by
// provider name before it starts the provider's adapter.
package com.supersonic.mediationsdk.model;

import java.util.HashMap;

import org.json.JSONObject;

public class ProviderSettings {

	private static final HashMap<String, ProviderSettings> sProviderSettings = new HashMap<String, ProviderSettings>();

	private JSONObject mRewardedVideoSettings = new JSONObject();
	private JSONObject mInterstitialSettings = new JSONObject();

	public static synchronized ProviderSettings getProviderSettings(String providerName)
	{
		return sProviderSettings.computeIfAbsent(providerName, name -> new ProviderSettings());
	}

	public JSONObject getRewardedVideoSettings()
	{
		return mRewardedVideoSettings;
	}

	public void setRewardedVideoSettings(JSONObject rewardedVideoSettings)
	{
		mRewardedVideoSettings = rewardedVideoSettings;
	}

	public JSONObject getInterstitialSettings()
	{
		return mInterstitialSettings;
	}

	public void setInterstitialSettings(JSONObject interstitialSettings)
	{
		mInterstitialSettings = interstitialSettings;
	}
}

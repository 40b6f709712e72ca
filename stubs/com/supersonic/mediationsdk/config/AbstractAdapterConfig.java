// A replacement for the mediation host's class: a provider's settings, with the rules that validate
// one ad unit's part of them.
package com.supersonic.mediationsdk.config;

import android.text.TextUtils;

import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractAdapterConfig {

	// An absent limit means no limit.
	private static final int NO_LIMIT = Integer.MAX_VALUE;

	private final String mProviderName;
	protected ProviderSettings mProviderSettings;

	public AbstractAdapterConfig(String providerName)
	{
		mProviderName = providerName;
		mProviderSettings = ProviderSettings.getProviderSettings(providerName);
	}

	protected int getMaxRVAdsPerIterationToPresent()
	{
		return mProviderSettings.getRewardedVideoSettings().optInt("maxAdsPerIteration", NO_LIMIT);
	}

	protected int getMaxISAdsPerIterationToPresent()
	{
		return mProviderSettings.getInterstitialSettings().optInt("maxAdsPerIteration", NO_LIMIT);
	}

	protected int getMaxVideosToPresent()
	{
		return mProviderSettings.getRewardedVideoSettings().optInt("maxVideos", NO_LIMIT);
	}

	public ConfigValidationResult isRVConfigValid()
	{
		return validate(mProviderSettings.getRewardedVideoSettings());
	}

	public ConfigValidationResult isISConfigValid()
	{
		return validate(mProviderSettings.getInterstitialSettings());
	}

	private ConfigValidationResult validate(JSONObject settings)
	{
		ConfigValidationResult result = new ConfigValidationResult();
		// Every mandatory field is validated, present or not; optional fields only when present.
		for (String key : initializeMandatoryFields()) {
			validateMandatoryField(settings, key, result);
		}
		for (String key : initializeOptionalFields()) {
			if (settings.has(key)) {
				validateOptionalField(settings, key, result);
			}
		}
		adapterPostValidation(settings, result);
		return result;
	}

	protected void validateNonEmptyString(String key, String value, ConfigValidationResult result)
	{
		if (TextUtils.isEmpty(value)) {
			result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, mProviderName, "value is empty"));
		}
	}

	protected abstract ArrayList<String> initializeMandatoryFields();

	protected abstract ArrayList<String> initializeOptionalFields();

	protected abstract void validateMandatoryField(JSONObject result, String key, ConfigValidationResult configValidationResult);

	protected abstract void validateOptionalField(JSONObject result, String key, ConfigValidationResult configValidationResult);

	protected abstract void adapterPostValidation(JSONObject result, ConfigValidationResult configValidationResult);
}

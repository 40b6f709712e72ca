/*
 * Reads this provider's settings for both ad types and defines how they are validated. placementId
 * is the single mandatory field and goes through validateNonEmptyString. The optional fields are
 * listed but not checked here. The getters return the interstitial or rewarded-video placement id
 * from the provider settings, and the limits from the base class.
 */
package com.supersonic.adapters.facebook;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacebookConfig extends AbstractAdapterConfig{

	private final static String PROVIDER_NAME = "Facebook";
	
	// ********  FACEBOOK *******
	private final String PLACEMENT_ID = "placementId";

	
	/**
	 * the Facebook application ID (optional parameter)
	 */
	private final String APP_ID = "appId";
	
	
	FacebookConfig()
	{
		super(PROVIDER_NAME);
	}

	public String getISPlacementId(){
		// The interstitial and rewarded-video placement ids come from separate settings objects.
		// optString yields an empty string when the key is absent.
		return mProviderSettings.getInterstitialSettings().optString(PLACEMENT_ID);
	}

	public String getRVPlacementId(){
		return mProviderSettings.getRewardedVideoSettings().optString(PLACEMENT_ID);
	}

	/**
	 * These limit getters delegate to the base class.
	 */
	int getMaxISAdsPerIteration(){
		return getMaxISAdsPerIterationToPresent();
	}

    int getMaxVideos() {
        return getMaxVideosToPresent();
    }

    int getMaxRVAdsPerIteration(){
		return getMaxRVAdsPerIterationToPresent();
	}


	@Override
	protected ArrayList<String> initializeMandatoryFields()
	{
		ArrayList<String> requiredParameters = new ArrayList<String>();
		// placementId is the only required key. The base class passes each listed key to
		// validateMandatoryField.
		requiredParameters.add(PLACEMENT_ID);
		return requiredParameters;
	}

	@Override
	protected ArrayList<String> initializeOptionalFields()
	{
		ArrayList<String> optionalFields = new ArrayList<String>();
		optionalFields.add("maxAdsPerIteration");
		optionalFields.add(APP_ID);
		optionalFields.add("requestUrl");

		return optionalFields;
	}

	@Override
	protected void validateMandatoryField(JSONObject result, String key, ConfigValidationResult configValidationResult)
	{
		try
		{
			// A missing key becomes an empty string, which is still passed to the placement check
			// rather than being skipped.
			String value = result.optString(key);
			
			if ( PLACEMENT_ID.equals(key) )
			{
				validatePlacementId(value, configValidationResult);
			}
		}
		catch (Throwable e)
		{
			// Any exception during the check becomes an invalid key/value error for this provider
			// and does not propagate.
			configValidationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, PROVIDER_NAME, null));
		}
	}

	@Override
	protected void validateOptionalField(JSONObject result, String key, ConfigValidationResult configValidationResult)
	{
		
	}

	@Override
	protected void adapterPostValidation(JSONObject result, ConfigValidationResult configValidationResult) {
		// Nothing to do after validation for Facebook
	}


	private void validatePlacementId(String value, ConfigValidationResult configValidationResult)
	{
		validateNonEmptyString(PLACEMENT_ID, value, configValidationResult);
	}

}

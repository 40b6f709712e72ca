// A replacement for the mediation host's class: builds the errors that the host's listeners get.
package com.supersonic.mediationsdk.utils;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class ErrorBuilder {

	public static SupersonicError buildInvalidKeyValueError(String key, String providerName, String reason)
	{
		return new SupersonicError(providerName + " - invalid value for key " + key + (reason == null ? "" : ": " + reason));
	}

	public static SupersonicError buildNoAdsToShowError(String adUnit)
	{
		return new SupersonicError(adUnit + " show failed: no ads to show");
	}

	public static SupersonicError buildLoadFailedError(String message)
	{
		return new SupersonicError("Load failed: " + message);
	}

	public static SupersonicError buildInitFailedError(String message)
	{
		return new SupersonicError("Init failed: " + message);
	}
}

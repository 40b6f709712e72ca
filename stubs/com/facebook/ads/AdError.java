// A stand-in for the ad network's SDK: why an ad failed.
package com.facebook.ads;

public class AdError {

	private final String mErrorMessage;

	public AdError(String errorMessage)
	{
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return mErrorMessage;
	}
}

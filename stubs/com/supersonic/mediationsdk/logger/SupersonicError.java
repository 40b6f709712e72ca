// A replacement for the mediation host's class: the error that the host's listeners get.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {

	private final String mErrorMessage;

	public SupersonicError(String errorMessage)
	{
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return mErrorMessage;
	}
}

// A replacement for the mediation host's class: the outcome of validating an ad unit's settings.
package com.supersonic.mediationsdk.config;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class ConfigValidationResult {

	private boolean mIsValid = true;
	private SupersonicError mSupersonicError;

	public void setInvalid(SupersonicError error)
	{
		mIsValid = false;
		mSupersonicError = error;
	}

	public boolean isValid()
	{
		return mIsValid;
	}

	public SupersonicError getSupersonicError()
	{
		return mSupersonicError;
	}
}

// A stand-in for the ad network's SDK: settings for every ad request.
package com.facebook.ads;

public class AdSettings {

	private static String sMediationService;

	public static void setMediationService(String mediationService)
	{
		sMediationService = mediationService;
	}
}

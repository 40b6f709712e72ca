// A replacement for the mediation host's class: the host's rewarded-video placements.
package com.supersonic.mediationsdk.model;

import java.util.HashMap;

public class RewardedVideoConfig {

	private final HashMap<String, Placement> mPlacements = new HashMap<String, Placement>();

	public void addRewardedVideoPlacement(Placement placement)
	{
		mPlacements.put(placement.getPlacementName(), placement);
	}

	public Placement getRewardedVideoPlacement(String placementName)
	{
		return mPlacements.get(placementName);
	}
}

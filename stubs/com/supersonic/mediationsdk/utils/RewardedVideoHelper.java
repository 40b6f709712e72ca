// A replacement for the mediation host's class: one rewarded-video session's count, availability
// and placement.
package com.supersonic.mediationsdk.utils;

public class RewardedVideoHelper {

	private int mMaxVideo;
	private int mCurrentVideo;
	private boolean mVideoAvailable;
	private String mPlacementName;

	public void reset()
	{
		mCurrentVideo = 0;
		mVideoAvailable = false;
		mPlacementName = null;
	}

	public void setMaxVideo(int maxVideo)
	{
		mMaxVideo = maxVideo;
	}

	/** Returns true only when this changes the stored availability. */
	public boolean setVideoAvailability(boolean videoAvailable)
	{
		boolean changed = mVideoAvailable != videoAvailable;
		mVideoAvailable = videoAvailable;
		return changed;
	}

	public boolean isVideoAvailable()
	{
		return mVideoAvailable;
	}

	public void setPlacementName(String placementName)
	{
		mPlacementName = placementName;
	}

	public String getPlacementName()
	{
		return mPlacementName;
	}

	/** Counts a shown video; at the session's maximum availability turns off, and returns whether that changed it. */
	public boolean increaseCurrentVideo()
	{
		mCurrentVideo++;
		return !canShowVideoInCurrentSession() && setVideoAvailability(false);
	}

	public boolean canShowVideoInCurrentSession()
	{
		return mCurrentVideo < mMaxVideo;
	}
}

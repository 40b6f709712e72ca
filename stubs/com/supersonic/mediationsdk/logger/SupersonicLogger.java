// A replacement for the mediation host's class: writes the host's log lines to android.util.Log.
package com.supersonic.mediationsdk.logger;

import android.util.Log;

public class SupersonicLogger {

	public enum SupersonicTag {
		ADAPTER_API,
		INTERNAL
	}

	/** Levels count up from Android's lowest priority: 0 is verbose, 1 debug. */
	public void log(SupersonicTag tag, String message, int level)
	{
		Log.println(Log.VERBOSE + level, tag.name(), message);
	}
}

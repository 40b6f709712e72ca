// A replacement for the mediation host's class: hands out the host's one logger.
package com.supersonic.mediationsdk.logger;

public class SupersonicLoggerManager {

	private static final SupersonicLogger sLogger = new SupersonicLogger();

	public static SupersonicLogger getLogger()
	{
		return sLogger;
	}
}

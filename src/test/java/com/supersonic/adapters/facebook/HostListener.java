package com.supersonic.adapters.facebook;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;

/**
 * A host listener that hands each callback on as one line: its name, then its values, with the
 * error's message and the placement's reward.
 */
class HostListener {

	/**
	 * Each call becomes one line; for example, Placement("home", "coins", 5) gives
	 * "onRewardedVideoAdRewarded home: 5 coins". Returning null fits because every listener method
	 * is void.
	 */
	static <T> T of(Class<T> type, final Consumer<String> calls)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			StringBuilder call = new StringBuilder(method.getName());
			for (Object arg : args) {
				if (arg instanceof SupersonicError) {
					call.append(" ").append(((SupersonicError) arg).getErrorMessage());
				} else if (arg instanceof Placement) {
					Placement placement = (Placement) arg;
					call.append(" ").append(placement.getPlacementName()).append(": ").append(placement.getRewardAmount()).append(" ").append(placement.getRewardName());
				} else if (!(arg instanceof AbstractAdapter)) {
					call.append(" ").append(arg);
				}
			}
			calls.accept(call.toString());
			return null;
		}));
	}
}

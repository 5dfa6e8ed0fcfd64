/*
 * Static wrappers around EventBus.getDefault() that register, unregister or post. Each wrapper
 * catches every Throwable, so a failing bus call returns silently and the caller never learns it
 * failed.
 */
package com.we.tennis.event;

import de.greenrobot.event.EventBus;

public final class EventBusUtils {

	/**
	 * 注册事件
	 */
	public static void register(Object obj) {
		try {
			EventBus.getDefault().register(obj);
		} catch (Throwable t) {
		}
	}

	/**
	 * 反注册事件
	 */
	public static void unregister(Object obj) {
		try {
			EventBus.getDefault().unregister(obj);
		} catch (Throwable t) {
		}
	}

	/**
	 * 投递事件
	 */
	public static void post(Object event) {
		try {
			EventBus.getDefault().post(event);
		} catch (Throwable t) {
		}
	}
}

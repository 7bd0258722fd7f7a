/*
 * Sends register, unregister and post to the default EventBus.
 */
package com.example.administrator.kuruibao.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus calls.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus refuses to register the same subscriber twice, so a repeat call is skipped here
        // instead.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

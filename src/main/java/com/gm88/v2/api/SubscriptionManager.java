/*
 * Tracks Rx subscribers per Activity in one static map, so every pending request of an Activity
 * can be cancelled with a single call. The map is a plain HashMap with no locking.
 */
package com.gm88.v2.api;

import android.app.Activity;

import rx.Subscriber;

import com.gm88.v2.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptionManager {
    static HashMap<Activity, ArrayList<Subscriber>> subscriptionsByActivity = new HashMap<>();

    public static void addSubscription(Activity activity, Subscriber subscription) {
        if (null == activity || null == subscription) {
            return;
        }

        // Lists are created on first use; adding the same subscriber twice stores it twice.
        if (!subscriptionsByActivity.containsKey(activity)) {
            subscriptionsByActivity.put(activity, new ArrayList<Subscriber>());
        }

        ArrayList<Subscriber> subscriptions = subscriptionsByActivity.get(activity);
        subscriptions.add(subscription);
    }

    public static void unsubscribeAll(Activity activity) {
        if (null == activity) {
            return;
        }

        ArrayList<Subscriber> subscriptions = subscriptionsByActivity.get(activity);
        if (!CollectionUtils.isEmpty(subscriptions)) {
            // Unsubscribing a subscriber that has already finished does nothing, so completed
            // entries don't need to be removed first.
            for (Subscriber s : subscriptions) {
                s.unsubscribe();
            }
        }

        // Removing the key drops the map's reference to the Activity, whether or not any
        // subscribers were listed.
        subscriptionsByActivity.remove(activity);
    }

    public static void removeSubscription(Activity activity, Subscriber subscription) {
        if (null == activity || null == subscription) {
            return;
        }

        ArrayList<Subscriber> subscriptions = subscriptionsByActivity.get(activity);
        if (!CollectionUtils.isEmpty(subscriptions)) {
            // Removes only the first matching entry, so a subscriber added twice stays listed
            // once.
            subscriptions.remove(subscription);
        }

        // Removes the Activity's entry once its last subscriber is gone, so the map doesn't keep
        // holding the Activity.
        if (CollectionUtils.isEmpty(subscriptions)) {
            subscriptionsByActivity.remove(activity);
        }
    }
}

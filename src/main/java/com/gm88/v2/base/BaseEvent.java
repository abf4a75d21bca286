package com.gm88.v2.base;

/**
 * Common base of the events that the base screens (BaseActivity, BaseActivityV2, BaseV4Fragment)
 * subscribe to, so that every registered screen has a subscriber method.
 */
public class BaseEvent {
}

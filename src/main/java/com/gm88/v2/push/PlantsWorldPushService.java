package com.gm88.v2.push;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务。The push SDK runs its long-lived connection in this service; PushHelper hands
 * the class to PushManager.initialize, and the messages themselves arrive in
 * PlantsWorldPushIntentService.
 */
public class PlantsWorldPushService extends PushService {
}

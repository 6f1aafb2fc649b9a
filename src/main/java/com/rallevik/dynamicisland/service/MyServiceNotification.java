package com.rallevik.dynamicisland.service;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener component: once the user enables it, ServiceControl may read the
 * active media sessions.
 */
public class MyServiceNotification extends NotificationListenerService {
}

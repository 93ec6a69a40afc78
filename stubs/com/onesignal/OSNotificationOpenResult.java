/* Stand-in for OneSignal's OSNotificationOpenResult: the notification opened and what was done. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}

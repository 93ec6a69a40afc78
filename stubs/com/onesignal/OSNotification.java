/* Stand-in for OneSignal's OSNotification: it holds the payload. */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}

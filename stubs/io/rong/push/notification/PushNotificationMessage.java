// Stand-in for the IM SDK's io.rong.push.notification.PushNotificationMessage: a pushed
// notification. Push is a plain stand-in, so none is ever made.
package io.rong.push.notification;

public class PushNotificationMessage {
}

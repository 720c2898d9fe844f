package com.vivo.push.model;

/** vivo push stand-in: notification info. */
public record RemoteNotificationInfo(RemoteNotificationContent content) implements java.io.Serializable {
}

package com.vivo.push.model;

/** vivo push stand-in: notification info, with its own content. */
public record RemoteNotificationInfo(RemoteNotificationContent content) implements java.io.Serializable {
}

package com.vivo.push.model;

/** vivo push stand-in: content to show. */
public final class RemoteNotificationContent implements java.io.Serializable {
}

package com.vivo.push.sdk;

/** vivo push stand-in: the app's extension service. */
public interface IPushExtensionService {

    com.vivo.push.model.RemoteNotificationContent a(com.vivo.push.model.RemoteNotificationInfo info);
}

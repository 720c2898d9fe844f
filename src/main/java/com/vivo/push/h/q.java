package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationInfo;

/** p's part run at once: acks the content that the extension service returns for the info. */
record q(p task, com.vivo.push.b.m notifyArriveMsg, RemoteNotificationInfo notifyInfo) implements Runnable {

    @Override
    public void run() {
        // A service that fails leaves the ack to s.
        p.ackToCore(task, notifyArriveMsg, task.c.a(notifyInfo));
    }
}

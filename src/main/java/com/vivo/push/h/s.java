package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationInfo;

/** p's part run after (h() - 1) s: acks the notification's own content. */
record s(p task, com.vivo.push.b.m notifyArriveMsg, RemoteNotificationInfo notifyInfo) implements Runnable {

    @Override
    public void run() {
        p.ackToCore(task, notifyArriveMsg, notifyInfo.content());
    }
}

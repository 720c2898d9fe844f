package com.vivo.push.b;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.model.RemoteNotificationInfo;

/** vivo push stand-in: notification-arrive command, or its ack. */
public final class m implements com.vivo.push.w {

    private long k, g, sendTime;
    private int h;
    private String e, l;
    private RemoteNotificationInfo f;
    private RemoteNotificationContent i;

    public m() {
    }

    public m(long messageId, long arriveTime, int timeoutSeconds, String content, String sign, RemoteNotificationInfo info) {
        k = messageId;
        g = arriveTime;
        h = timeoutSeconds;
        e = content;
        l = sign;
        f = info;
    }

    public long k() { return k; }
    public long g() { return g; }
    public int h() { return h; }
    public String e() { return e; }
    public String l() { return l; }
    public RemoteNotificationInfo f() { return f; }
    public RemoteNotificationContent i() { return i; }
    public void a(RemoteNotificationContent content) { i = content; }
    public void c(long messageId) { k = messageId; }
    public void a(long arriveTime) { g = arriveTime; }
    public void b(long time) { sendTime = time; }
}

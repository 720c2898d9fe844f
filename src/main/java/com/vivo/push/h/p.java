/*
 * Handles a notification-arrival command for an extension service, which must be set through
 * a(IPushExtensionService) before the command runs or the run ends with code 2814 given to the
 * superclass. Once the checks pass, the message and its notification info go both to i.a().execute
 * and to a delayed call on f.a(), whose result is kept in d. ackToCore builds and sends the reply
 * message at most once per task, guarded by flag e.
 */
package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.model.RemoteNotificationInfo;
import com.vivo.push.restructure.a;
import com.vivo.push.sdk.IPushExtensionService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 Notification arrive task
 */

public final class p extends ai {

    IPushExtensionService c;
    int d = -1;
    AtomicBoolean e = new AtomicBoolean(false);

    p(com.vivo.push.w pushCommand) {
        super(pushCommand);
    }

    public final void a(IPushExtensionService service) {
        c = service;
    }

    @Override
    protected final void a(final com.vivo.push.w pushCommand) {
        if (pushCommand == null) {
            com.vivo.push.util.w.a("OnExtensionNotificationArriveTask", "pushCommand is null");
            return;
        }
        final com.vivo.push.b.m notifyArriveMsg = (com.vivo.push.b.m) pushCommand;
        if (c == null) {
            com.vivo.push.util.w.a("OnExtensionNotificationArriveTask", "mPushExtensionCallback is null");
            super.a(2814);
            return;
        }

        com.vivo.push.n.a().a(new com.vivo.push.b.h(String.valueOf(notifyArriveMsg.k())));

        // The rule check runs only when n.a().g() is true; a failed check ends the run with code
        // 1021 and nothing is dispatched.
        if (com.vivo.push.n.a().g()) {
            boolean ruleVerified = a(com.vivo.push.util.ak.c(context), notifyArriveMsg.e(), notifyArriveMsg.l());
            if (!ruleVerified) {
                super.a(1021);
                return;
            }
        }

        final RemoteNotificationInfo notifyInfo = notifyArriveMsg.f();
        if (notifyInfo == null) {
            super.a(2815);
            return;
        }
        com.vivo.push.util.i.a().execute(new q(this, notifyArriveMsg, notifyInfo));

        // The second argument is h() minus one, times 1000: h() = 5 gives 4000, h() = 1 gives 0.
        d = com.vivo.push.util.f.a().a(new s(this, notifyArriveMsg, notifyInfo), (notifyArriveMsg.h() - 1) * 1000L);
        com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "dispatch to service:" + notifyArriveMsg.k()
                + " arriveTime" + notifyArriveMsg.g() + " taskId:" + d);
    }

    // Sends the notification content back to core, at most once per task.
    static void ackToCore(p task, com.vivo.push.b.m notifyArriveMsg, RemoteNotificationContent content) {
        // compareAndSet lets only the first caller flip e from false to true and send; every later
        // call, even a concurrent one, logs and returns.
        if (!task.e.compareAndSet(false, true)) {
            com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "already ack to core");
            return;
        }
        com.vivo.push.b.m ackMsg = new com.vivo.push.b.m();
        ackMsg.a(content);
        ackMsg.c(notifyArriveMsg.k());
        ackMsg.a(notifyArriveMsg.g());
        ackMsg.b(System.currentTimeMillis());
        String target = a.a().e().m();
        com.vivo.push.a.a.a(task.context, target, ackMsg);
    }
}

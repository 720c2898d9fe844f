/*
 * Robolectric tests for the arrive task p, driven through the client stubs: run gives p a command
 * signed with a fresh RSA key whose public half is stored as the core key, runs it with the given
 * extension service, waits out the worker thread and the delayed ack, and returns every broadcast
 * the app has sent, so indices count across all runs in one test.
 */
package com.vivo.push.h;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import com.vivo.push.*;
import com.vivo.push.b.*;
import com.vivo.push.model.*;
import com.vivo.push.sdk.IPushExtensionService;
import java.security.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationArriveTaskTest {

    private static final RemoteNotificationInfo INFO = new RemoteNotificationInfo(new RemoteNotificationContent());

    // As the client, for an arrival signed over "".
    private static List<Intent> run(String content, RemoteNotificationInfo info, IPushExtensionService service) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the context the client sends through and turns signature checking on.
        n.a().a(app, true);
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        app.getSharedPreferences("com.vivo.push", 0).edit().putString("core_key", Base64.encodeToString(keys.getPublic().getEncoded(), 0)).commit();
        Signature signer = Signature.getInstance("SHA256withRSA");
        // No update() follows, so the signature covers empty content and content "tampered" does
        // not verify.
        signer.initSign(keys.getPrivate());
        // Message id 7, arrive time 1000 and timeout 3 s, so s is due after (3 - 1) = 2 s, which
        // the two seconds of main-looper time below cover.
        p task = new p(new m(7, 1000, 3, content, Base64.encodeToString(signer.sign(), 0), info));
        task.a(service);
        task.run();
        // The worker is single-threaded, so this empty task finishes only after everything queued
        // before it.
        com.vivo.push.util.i.a().submit(() -> { }).get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(app).getBroadcastIntents();
    }

    private static w command(List<Intent> sent, int index) {
        return (w) sent.get(index).getSerializableExtra("command");
    }

    @Test
    public void signedArrivalIsReceiptedThenAckedOnceWithServiceContent() throws Exception {
        RemoteNotificationContent shown = new RemoteNotificationContent();
        List<Intent> sent = run("", INFO, info -> shown);
        assertEquals(new h("7"), command(sent, 0));
        m ack = (m) command(sent, 1);
        assertEquals("com.vivo.pushservice", sent.get(1).getPackage());
        // Exactly two broadcasts, the receipt and one ack, even after s's time has passed.
        assertEquals(List.of(shown, 7L, 1000L, 2), List.of(ack.i(), ack.k(), ack.g(), sent.size()));
    }

    @Test
    public void failuresAreReportedAndAFailedServiceLeavesTheAckToS() throws Exception {
        assertEquals(new ai.Report(2814), command(run("", INFO, null), 0));
        assertEquals(new ai.Report(1021), command(run("tampered", INFO, info -> null), 2));
        assertEquals(new ai.Report(2815), command(run("", null, info -> null), 4));
        // With a throwing service the seventh broadcast is s's ack carrying the notification's own
        // content, and no second ack follows.
        List<Intent> sent = run("", INFO, info -> { throw new IllegalStateException(); });
        assertSame(INFO.content(), ((m) command(sent, 6)).i());
        assertEquals(7, sent.size());
    }
}

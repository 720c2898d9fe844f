/*
 * Carries a tapped notification's payload to the web page: the static captureFromIntent parses the
 * intent's JMessageExtra extra, or else its data string, as JSON into a static field, and
 * getClickedNotification returns it under notification and then clears it, so a payload is handed
 * out once.
 */
package com.zenratro.lvdiao;

import android.content.Intent;
import android.util.Log;

import com.getcapacitor.*;
import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONException;

@CapacitorPlugin(name = "JPushBridge")
public class JPushBridge extends Plugin {

    private static volatile JSObject clicked;

    public static void captureFromIntent(Intent intent) {
        if (intent == null) return;
        String payload = intent.getStringExtra("JMessageExtra");
        if (payload == null) payload = intent.getDataString();
        if (payload == null) return;
        try {
            // Bad JSON is only logged, and an earlier payload stays stored.
            clicked = new JSObject(payload);
        } catch (JSONException e) {
            Log.w(MainActivity.TAG, "通知内容不是 JSON: " + payload);
        }
    }

    @PluginMethod
    public void getClickedNotification(PluginCall call) {
        JSObject ret = new JSObject();
        if (clicked != null) ret.put("notification", clicked);
        clicked = null;
        call.resolve(ret);
    }
}

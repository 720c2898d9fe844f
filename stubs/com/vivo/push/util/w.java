package com.vivo.push.util;

import android.util.Log;

/** vivo push stand-in: log. */
public final class w {

    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}

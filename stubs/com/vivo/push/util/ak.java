package com.vivo.push.util;

import android.content.Context;

/** vivo push stand-in: the core's public key (base64 X.509) kept for this app. */
public final class ak {

    public static String c(Context context) {
        return context.getSharedPreferences("com.vivo.push", 0).getString("core_key", null);
    }
}

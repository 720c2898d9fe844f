package com.vivo.push.a;

import android.content.Context;
import android.content.Intent;

/** vivo push stand-in: sends a command to package target. */
public final class a {

    public static void a(Context context, String target, com.vivo.push.w command) {
        context.sendBroadcast(new Intent().setPackage(target).putExtra("command", command));
    }
}

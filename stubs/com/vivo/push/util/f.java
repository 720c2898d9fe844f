package com.vivo.push.util;

import android.os.Handler;
import android.os.Looper;

/** vivo push stand-in: timer on the main looper. */
public final class f {

    private static final f INSTANCE = new f();
    private int lastId;

    public static f a() {
        return INSTANCE;
    }

    public synchronized int a(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
        return ++lastId;
    }
}

package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** vivo push stand-in: worker thread. */
public final class i {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static ExecutorService a() {
        return WORKER;
    }
}

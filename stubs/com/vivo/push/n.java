package com.vivo.push;

import android.content.Context;

/** vivo push stand-in: the client. */
public final class n {

    private static final n INSTANCE = new n();
    private Context context;
    private boolean checkSignature;

    public static n a() {
        return INSTANCE;
    }

    public void a(Context context, boolean checkSignature) {
        this.context = context;
        this.checkSignature = checkSignature;
    }

    public Context b() {
        return context;
    }

    public void a(w command) {
        com.vivo.push.a.a.a(context, com.vivo.push.restructure.a.a().e().m(), command);
    }

    public boolean g() {
        return checkSignature;
    }
}

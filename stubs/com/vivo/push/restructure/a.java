package com.vivo.push.restructure;

/** vivo push stand-in: e() the core, m() its package. */
public final class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public a e() {
        return this;
    }

    public String m() {
        return "com.vivo.pushservice";
    }
}

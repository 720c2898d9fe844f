package com.vivo.push.restructure;

/** vivo push stand-in: e() the core, m() its package. */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public a_2 e() {
        return this;
    }

    public String m() {
        return "com.vivo.pushservice";
    }
}

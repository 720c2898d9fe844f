package com.vivo.push.b;

/** vivo push stand-in: receipt that message d arrived. */
public record h(String d) implements com.vivo.push.w {
}

package com.vivo.push;

/** vivo push stand-in: a command, sent whole to the core. */
public interface w extends java.io.Serializable {
}

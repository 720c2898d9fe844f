package com.vivo.push.h;

import android.content.Context;
import android.util.Base64;

import com.vivo.push.n;
import com.vivo.push.w;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** vivo push stand-in: task base. */
public abstract class ai implements Runnable {

    protected final Context context = n.a().b();
    private final w b;

    ai(w command) {
        b = command;
    }

    @Override
    public final void run() {
        a(b);
    }

    protected abstract void a(w command);

    protected void a(int code) {
        n.a().a(new Report(code));
    }

    record Report(int code) implements w {
    }

    protected final boolean a(String publicKey, String content, String sign) {
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            rsa.update(content.getBytes());
            return rsa.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}

package com.paypal.pyplcheckout.ui.feature.home.fragments;

/**
 * The app's own result runnable, whatever its package name says. Posted by CallbackDispatcher:
 * a request failed with code (HTTP status, or 200 when the answer was unusable). kind 2 (s9.b_2) is a login callback (onError); any other kind is an
 * s9.a_2 (onFailure without a bean).
 */
public final class d_2 implements Runnable {
    public final int code;
    public final int kind;
    public final Object callback;

    public d_2(int code, int kind, Object callback) {
        this.code = code;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((login.LoginErrorCallback) callback).onError(code, null);
        } else {
            ((s9.a_2) callback).onFailure(code, null);
        }
    }
}

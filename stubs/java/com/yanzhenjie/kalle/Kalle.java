/*
 * Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle), written for this project because no
 * registry serves it: its requests are handed on to OkHttp.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

public final class Kalle {

    private Kalle() {
    }

    /** A form POST to url; add params, then perform(callback). */
    public static SimpleBodyRequest post(String url) {
        return new SimpleBodyRequest(url);
    }
}

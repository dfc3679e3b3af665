/*
 * Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle), written for this project because no
 * registry serves it: what perform(...) hands back to stop its request.
 */
package com.yanzhenjie.kalle;

public interface Canceller {

    /** Stops the request; its callback is not answered. */
    void cancel();
}

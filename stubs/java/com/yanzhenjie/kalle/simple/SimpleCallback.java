/*
 * Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle), written for this project because no
 * registry serves it: the answer of a request, delivered on the main thread. S, the type argument
 * of the subclass, is what a successful body is turned into (String: the body as it is; any other
 * type: the body's JSON read by Gson).
 */
package com.yanzhenjie.kalle.simple;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleCallback<S> {
    private static final String TAG = "byWh";
    private static final String TAG2 = "SimpleCallback - ";

    /** The server answered; response.isSucceed() tells whether with a 2xx status. */
    public abstract void onResponse(SimpleResponse<S, String> response);

    /** The request did not get an answer (no connection, timeout, bad URL) or its body did not parse. */
    public void onException(Exception e) {
        Log.d(TAG, TAG2 + "onException:" + e);
    }

    Type succeedType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }
}

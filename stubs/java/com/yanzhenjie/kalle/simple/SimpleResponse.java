/*
 * Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle), written for this project because no
 * registry serves it: the HTTP status of an answer and its body, as succeed() when the status is
 * 2xx, else as failed().
 */
package com.yanzhenjie.kalle.simple;

public final class SimpleResponse<S, F> {
    private final int mCode;
    private final S mSucceed;
    private final F mFailed;
    private final boolean mSucceedFlag;

    SimpleResponse(int code, boolean succeed, S succeedData, F failedData) {
        mCode = code;
        mSucceedFlag = succeed;
        mSucceed = succeedData;
        mFailed = failedData;
    }

    /** The HTTP status code. */
    public int code() {
        return mCode;
    }

    public boolean isSucceed() {
        return mSucceedFlag;
    }

    /** The converted body of a 2xx answer; null otherwise. */
    public S succeed() {
        return mSucceed;
    }

    /** The body text of a non-2xx answer; null otherwise. */
    public F failed() {
        return mFailed;
    }
}

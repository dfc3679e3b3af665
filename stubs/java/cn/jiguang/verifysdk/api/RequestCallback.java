/*
 * Stand-in for the JiGuang one-key login SDK (cn.jiguang.verifysdk), written for this project
 * because no registry serves it: the answer to init (a code and a message).
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}

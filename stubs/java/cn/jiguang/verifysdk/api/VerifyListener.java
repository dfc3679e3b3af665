/*
 * Stand-in for the JiGuang one-key login SDK (cn.jiguang.verifysdk), written for this project
 * because no registry serves it: the answer to a login request (a code, the login token on success
 * or an error message otherwise, and the carrier).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

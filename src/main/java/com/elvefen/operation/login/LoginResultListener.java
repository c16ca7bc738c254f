/*
 * Receives login outcomes; callers here send 1000 for success and 1001 for failure.
 */
package com.elvefen.operation.login;

public interface LoginResultListener {
    void onLoginResult(int statusCode, String loginType, String uid, String nickName, int channelCode, String token, String userdata);
}

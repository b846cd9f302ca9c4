// Stand-in for Aliyun number authentication SDK (com.mobile.auth.gatewayauth): receives the result (a JSON string with code and msg) of an environment check or token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

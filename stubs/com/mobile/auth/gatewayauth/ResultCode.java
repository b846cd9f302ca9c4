// Stand-in for Aliyun number authentication SDK (com.mobile.auth.gatewayauth): result codes of the sign-in SDK.
package com.mobile.auth.gatewayauth;

public class ResultCode {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_ERROR_START_AUTHPAGE_FAIL = "600002";
    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";
    public static final String CODE_ERROR_NO_MOBILE_NETWORK_FAIL = "600008";
    public static final String CODE_ERROR_USER_CANCEL = "700000";

    public static final String MSG_ERROR_NO_MOBILE_NETWORK_FAIL = "mobile network sign-in not available";
}

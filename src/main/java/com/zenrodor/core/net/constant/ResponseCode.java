package com.zenrodor.core.net.constant;

/**
 * Kept as strings because LxPushCallback compares them with equals against the response's
 * error_code.
 */
public class ResponseCode {
    public static final String SUCCESS = "200";
    public static final String SIGNATURE_VERIFICATION_FAILED = "500";
    public static final String TOKEN_EXPIRED = "1427";
    public static final String CANCEL_AUTHORIZATION = "1426";
}

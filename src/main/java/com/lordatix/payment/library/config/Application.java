package com.lordatix.payment.library.config;

/**
 * The payment library's session: the access token from the menu's link and what the payment
 * server said of the member.
 */
public class Application {

    public static String token;
    public static boolean isActivted;
    public static boolean isSetInitPwd;
}

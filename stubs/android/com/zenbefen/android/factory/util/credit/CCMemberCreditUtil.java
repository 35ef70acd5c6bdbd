package com.zenbefen.android.factory.util.credit;

/**
 * Stand-in for the XY member service's credits (not used: Variable.USE_XY_MEMBER is off in this
 * app); nothing is credited.
 */
public class CCMemberCreditUtil {

    public static void creditOpration(String action, Object callback) {
    }
}

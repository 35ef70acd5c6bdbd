package com.zenbefen.android.main.bean;

/**
 * The reply of the daily check-in: status "1" when it counted, and the credits text.
 */
public class CheckInBean {
    private String status;
    private String copywriting_credit;

    public String getStatus() {
        return status;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }
}

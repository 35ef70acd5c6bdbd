package com.zenbefen.android.factory.bean;

/**
 * The reply to a new comment: the credits it earned and its state ("0" waiting for review,
 * "1" published).
 */
public class ScoreBean {
    private String copywriting_credit, state;

    public String getCopywriting_credit() { return copywriting_credit; }
    public String getState() { return state; }
}

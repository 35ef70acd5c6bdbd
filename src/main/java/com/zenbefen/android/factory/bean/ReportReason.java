package com.zenbefen.android.factory.bean;

/**
 * A reason one can report a content for.
 */
public class ReportReason {
    private String id, reason;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}

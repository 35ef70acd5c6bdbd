package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK: an update check's result.
 */
public class UpdateResponse {
    public boolean hasUpdate;
}

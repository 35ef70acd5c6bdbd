package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK: the answer of an update check (status 0 update, 1 none, 2 only
 * on wifi, 3 timed out).
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

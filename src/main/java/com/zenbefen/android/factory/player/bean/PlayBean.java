/*
 * Holds one programme of a channel's schedule as a plain serializable bean: its id, title, stream
 * url (m3u8), day and start time, each a string read and written through its own getter and
 * setter.
 */
package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;

/**
 * A programme of a channel's schedule: its day (yyyy-MM-dd), start (HH:mm) and stream.
 */
public class PlayBean implements Serializable {
    /**
     * All fields stay null until set, and no getter supplies a default.
     */
    private String id;
    private String title;
    private String m3u8;
    private String dates;
    private String start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}

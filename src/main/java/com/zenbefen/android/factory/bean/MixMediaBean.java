/*
 * Serializable channel holder, so it can be passed in Intent extras. It has string fields with
 * accessors and no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A live radio or TV channel: its stream (m3u8), logo (or icon) and the programme on air.
 */
public class MixMediaBean implements Serializable {
    private String id;
    private String name;
    private String program;
    /**
     * m3u8 holds the stream address the channel is played from.
     */
    private String m3u8;
    private String logo;
    /**
     * icon has a getter but no setter here, so it is filled only when the object is populated some
     * other way. The logo and the icon are alternatives for the same picture.
     */
    private String icon;
    private String site_id;
    /**
     * site_id and origin_id are kept as strings without parsing.
     */
    private String origin_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIcon() {
        return icon;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }
}

/*
 * One recursive bean holds three shapes. A column keeps its items in subListBeans, which are
 * VodBeans themselves. A programme carries its m3u8 stream. An audio pick uses the shared fields.
 * Every value is a string and is null until set. m3u8, icon and content_update_time have no
 * setters, so only parsing fills them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A VOD column, programme or audio pick (with its sub-items).
 */
public class VodBean implements Serializable {
    private String id;
    private String name;
    private String title;
    private String indexpic;
    private String outlink;
    /** The stream of a programme. */
    private String m3u8;
    /**
     * Stays null until setSubListBeans, so a programme with no items returns null rather than an
     * empty list.
     */
    private ArrayList<VodBean> subListBeans;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getM3u8() {
        return m3u8;
    }

    public ArrayList<VodBean> getSubListBeans() {
        return subListBeans;
    }

    public void setSubListBeans(ArrayList<VodBean> subListBeans) {
        this.subListBeans = subListBeans;
    }

    /** The older VOD list's picture and last update (epoch seconds). */
    private String icon, content_update_time;

    public String getIcon() {
        return icon;
    }

    /**
     * The seconds stay as text; callers must parse them before comparing or formatting.
     */
    public String getContent_update_time() {
        return content_update_time;
    }
}

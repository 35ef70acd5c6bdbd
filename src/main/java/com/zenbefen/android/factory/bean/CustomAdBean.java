/*
 * Plain holder of one ad's fields with accessors.
 */
package com.zenbefen.android.factory.bean;

/**
 * One ad of the ad config ("adc"): title, link, material (image url), type and countdown seconds.
 */
public class CustomAdBean {
    /**
     * mtype has only a setter here, with no getter.
     */
    private String ad_title, ad_outlink, ad_material, mtype;
    /**
     * An int, so it reads 0 when never set.
     */
    private int countdownDuration;

    public String getAd_title() { return ad_title; }

    public void setAd_title(String ad_title) { this.ad_title = ad_title; }

    public String getAd_outlink() { return ad_outlink; }

    public void setAd_outlink(String ad_outlink) { this.ad_outlink = ad_outlink; }

    public String getAd_material() { return ad_material; }

    public void setAd_material(String ad_material) { this.ad_material = ad_material; }

    public void setMtype(String mtype) { this.mtype = mtype; }

    public int getCountdownDuration() { return countdownDuration; }

    public void setCountdownDuration(int countdownDuration) { this.countdownDuration = countdownDuration; }
}

/*
 * Gson-mapped payload of a clicked push notification. Each field is bound to a JSON key by
 * @SerializedName, so the key names, not the Java field names, must match the payload. Missing
 * keys leave strings null and isEixstPic false. LxPushReceiver builds it from the message payload
 * and uses an empty instance when parsing fails.
 */
package com.zenbefen.android.factory;

import com.google.gson.annotations.SerializedName;

public class LxPushModel {

    /**
     * 大图
     */
    @SerializedName("indexpic")
    private String indexpic;
    @SerializedName("brief")
    private String brief;
    @SerializedName("outlink")
    private String outlink;
    /**
     * Copied unchanged into the jump intent as the hg_message_type extra.
     */
    @SerializedName("hg_message_type")
    private String hg_message_type;

    public void setHg_message_type(String hg_message_type) {
        this.hg_message_type = hg_message_type;
    }

    public String getHg_message_type() {
        return hg_message_type;
    }


    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    /**
     * 模块信息
     */
    @SerializedName("module_id")
    private String module_id;
    /**
     * Read together with module_id and outlink; all three become extras on the jump intent.
     */
    @SerializedName("id")
    private String id;


    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * 唯一标识
     */
    public String getId() {
        return id;
    }

    /**
     * 唯一标识
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 跳转模块信息
     */
    public String getOutlink() {
        return outlink;
    }

    /**
     * 跳转模块信息
     */
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }


    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    @SerializedName("icon_image_url")
    private String icon_image_url;
    @SerializedName("bg_image_url")
    private String bg_image_url;
    /**
     * Bound to the key spelled exactly isEixstPic; changing the spelling in the annotation would
     * stop Gson from reading it.
     */
    @SerializedName("isEixstPic")
    private boolean isEixstPic; // true显示图片，false只是文字


    public String getIcon_image_url() {
        return icon_image_url;
    }

    public void setIcon_image_url(String icon_image_url) {
        this.icon_image_url = icon_image_url;
    }

    public String getBg_image_url() {
        return bg_image_url;
    }

    public void setBg_image_url(String bg_image_url) {
        this.bg_image_url = bg_image_url;
    }

    public boolean isEixstPic() {
        return isEixstPic;
    }

    public void setEixstPic(boolean eixstPic) {
        isEixstPic = eixstPic;
    }
}

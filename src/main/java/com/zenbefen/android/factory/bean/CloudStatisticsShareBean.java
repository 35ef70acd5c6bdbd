/*
 * Serializable statistics record of a shared or commented content item, so it can travel in an
 * Intent or Bundle. It holds ids, title, sign, type and page fields as plain strings with
 * accessors, and has no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The statistics record of a content item that is shared or commented on.
 */
public class CloudStatisticsShareBean implements Serializable {
    /**
     * All fields start null and are stored exactly as set, with no checks.
     */
    private String id;
    private String bundle_id;
    private String site_id;
    private String content_id;
    private String title;
    /**
     * The field name is spelled stsatis_sign, and its accessors match that spelling.
     */
    private String stsatis_sign;
    private String content_type;

    /**
     * statiticsPreAction has only a getter here. commentContent and comeFromWhichPage have only
     * setters.
     */
    private String statiticsPreAction, commentContent, comeFromWhichPage;
    /**
     * praise_num is text, not a number, so any counting needs parsing by the caller.
     */
    private String module_id, praise_num;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getStatiticsPreAction() {
        return statiticsPreAction;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setComeFromWhichPage(String comeFromWhichPage) {
        this.comeFromWhichPage = comeFromWhichPage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStsatis_sign() {
        return stsatis_sign;
    }

    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}

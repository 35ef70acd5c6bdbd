package com.zenbefen.android.factory.bean;

/**
 * A content the user opened, kept by BrowseHistoryDBUtil (FinalDb), with the time it was kept.
 */
public class BrowseHistoryBean {
    public String content_id, sub_contentid, content_fromid, icon_url, outlink, module_id, title, publish_time;
    public String content_url, is_have_content_tuji, is_have_content_video, is_audio, save_time;

    public String getContent_id() { return content_id; }
    public String getTitle() { return title; }
    public String getPublish_time() { return publish_time; }
    public String getSave_time() { return save_time; }
}

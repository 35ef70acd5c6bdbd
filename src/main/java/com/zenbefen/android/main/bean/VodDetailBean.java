package com.zenbefen.android.main.bean;

/**
 * An entry of the VOD slide header: a column ("name", last update "content_update_time" in epoch
 * seconds, no module_id: its list opens) or a video (title, stream "video", picture "indexpic").
 */
public class VodDetailBean {
    private String id, name, title, icon, is_audio, module_id, column_id, publish_time, video, indexpic,
            content_update_time, content_fromid, content_url, ratioWidth, ratioHeight;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getVideo() {
        return video;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }
}

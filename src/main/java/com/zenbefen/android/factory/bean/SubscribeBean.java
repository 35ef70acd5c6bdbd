package com.zenbefen.android.factory.bean;

/**
 * A presenter (a subscribable site) of the harvest module: its group title in the list, picture,
 * name, brief ("tagline#detail"), site and sort ids, link, and page background.
 */
public class SubscribeBean extends ModHarvestDetailBean {
    private String title = "";
    private String indexpic = "";
    private String name = "";
    private String brief = "";
    private String site_id = "";
    private String sort_id = "";
    private String content_url = "";
    private String background = "";

    public String getTitle() {
        return title;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getBackground() {
        return background;
    }
}

package com.zenbefen.android.factory.bean;

/**
 * A column of a presenter (a tab of the presenter page): its name and picture.
 */
public class HarvestColumnBean {
    private String id = "";
    private String name = "";
    private String indexpic = "";

    public String getName() {
        return name;
    }

    public String getIndexpic() {
        return indexpic;
    }
}

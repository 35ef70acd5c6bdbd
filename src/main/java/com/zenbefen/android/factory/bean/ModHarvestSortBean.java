package com.zenbefen.android.factory.bean;

/**
 * A choice of the harvest filter's drop-downs (classify or area): its title and the value sent as
 * the filter; a negative value means "all".
 */
public class ModHarvestSortBean {
    private String title = "";
    private String order_field = "";

    public String getTitle() {
        return title;
    }

    public String getOrder_field() {
        return order_field;
    }
}

package com.zenbefen.android.main.bean;

import java.util.List;

/**
 * The search filter bar: the columns, the types (apps) and the time ranges to choose from.
 */
public class NewsSearchBean {
    private List<SearchType> searchColumn, searchType, searchTime;

    public List<SearchType> getSearchColumn() {
        return searchColumn;
    }

    public List<SearchType> getSearchType() {
        return searchType;
    }

    public List<SearchType> getSearchTime() {
        return searchTime;
    }
}

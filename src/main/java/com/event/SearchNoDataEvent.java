package com.event;

/**
 * 搜索无结果; data is the JSON of the (empty) result list the search returned.
 */
public class SearchNoDataEvent {
    private String data;

    public SearchNoDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

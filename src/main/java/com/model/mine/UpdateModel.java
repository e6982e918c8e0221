/*
 * Describes an available app update: whether one is needed, whether it is forced, the download
 * url, a title, the version name and a list of change lines.
 */
package com.model.mine;

import java.util.List;

/**
 * 版本更新信息
 */
public class UpdateModel {
    /**
     * Both flags are strings rather than booleans, so callers compare text.
     */
    private String is_need_update;
    private String is_must;
    private String url;
    private String title;
    private List<String> app_up_content;
    private String version_name;

    public String getIs_need_update() {
        return is_need_update;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getApp_up_content() {
        return app_up_content;
    }

    public String getVersion_name() {
        return version_name;
    }
}

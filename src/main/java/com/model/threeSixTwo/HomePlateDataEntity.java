/*
 * Describes one home-page plate: an id, title fields, a status, a countdown in seconds with its
 * title, a list of data items, an icon path and a list of news entries. getNewsParent combines
 * icon_path and news into a HomeNewParentEntity on first use and caches it. The class is
 * Serializable, so writing it out also writes data_list, news and the cached newsParent. That
 * succeeds only if those held objects are serializable too.
 */
package com.model.threeSixTwo;

import com.model.home.HomeNewParentEntity;
import com.model.home.HomeNewsEntity;
import com.util.StringUtils;
import com.util.UIUtil;

import java.io.Serializable;
import java.util.List;

public class HomePlateDataEntity implements Serializable {
    private String id;
    private String title_status;
    private String title;
    private String status;

    private long remindtimes;//最新公告 剩余时间  秒
    private String remindtitle;//最新公告标题 如果有

    private List<HomeDataListEntity> data_list;
    private String icon_path;
    private List<HomeNewsEntity> news;

    private HomeNewParentEntity newsParent;

    public HomeNewParentEntity getNewsParent() {
        if (newsParent == null) {
            // Both parts are required: an empty icon path or an empty news list, as judged by
            // StringUtils and UIUtil, yields null and leaves the cache empty. A later call made
            // after setIcon_path and setNews can then still build the parent.
            if (!StringUtils.isNotEmpty(icon_path) || !UIUtil.isListNotEmpty(news)) {
                return null;
            }
            // Once cached, later setIcon_path or setNews calls do not rebuild the parent;
            // setNewsParent(null) clears it.
            newsParent = new HomeNewParentEntity(icon_path, news);
        }
        return newsParent;
    }

    public void setNewsParent(HomeNewParentEntity newsParent) {
        this.newsParent = newsParent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle_status() {
        return title_status;
    }

    public void setTitle_status(String title_status) {
        this.title_status = title_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<HomeDataListEntity> getData_list() {
        return data_list;
    }

    public void setData_list(List<HomeDataListEntity> data_list) {
        this.data_list = data_list;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public List<HomeNewsEntity> getNews() {
        return news;
    }

    public void setNews(List<HomeNewsEntity> news) {
        this.news = news;
    }

    public long getRemindtimes() {
        return remindtimes;
    }

    public void setRemindtimes(long remindtimes) {
        this.remindtimes = remindtimes;
    }

    public String getRemindtitle() {
        return remindtitle;
    }

    public void setRemindtitle(String remindtitle) {
        this.remindtitle = remindtitle;
    }

    @Override
    public String toString() {
        return "HomePlateDataEntity{" +
                "id='" + id + '\'' +
                ", title_status='" + title_status + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", remindtimes=" + remindtimes +
                ", remindtitle='" + remindtitle + '\'' +
                ", data_list=" + data_list +
                ", icon_path='" + icon_path + '\'' +
                ", news=" + news +
                ", newsParent=" + newsParent +
                '}';
    }
}

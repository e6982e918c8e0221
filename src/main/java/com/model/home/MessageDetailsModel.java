/*
 * Holds one page of store messages: a list of ItemsBean entries plus a FootBean carrying the total
 * page count. Only getters exist, so items and foot stay null, and the page count 0, unless filled
 * reflectively. Each ItemsBean also has a public isSelect flag for selection in a list.
 */
package com.model.home;

import java.util.List;

/**
 * 云店消息列表
 */
public class MessageDetailsModel {
    private List<ItemsBean> items;
    private FootBean foot;

    public List<ItemsBean> getItems() {
        return items;
    }

    public FootBean getFoot() {
        return foot;
    }

    /** 云店消息 */
    public static class ItemsBean {
        private String id;
        private String type;
        private String title;
        private String content;
        private String create_time;
        private String order_no;
        private String order_type;
        /**
         * Public with no accessor and never set here, so it starts false and changes only through
         * direct writes.
         */
        public boolean isSelect; // 列表里是否选中

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }
    }

    /** 分页 */
    public static class FootBean {
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}

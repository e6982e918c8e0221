/*
 * Holds the message-center list, one ListBean per message category with its latest title, content,
 * time and unread count. unreadCount is kept as a string, so it must be parsed before any
 * arithmetic.
 */
package com.model.home;

import java.util.List;

/**
 * 消息中心列表
 */
public class MessageListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一类消息 */
    public static class ListBean {
        private String type;
        private String title;
        private String content;
        private String create_time;
        private String unreadCount;
        /**
         * Public with no accessor, so it starts false and changes only through direct writes.
         */
        public boolean isSelect; // 列表里是否选中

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

        public String getUnreadCount() {
            return unreadCount;
        }
    }
}

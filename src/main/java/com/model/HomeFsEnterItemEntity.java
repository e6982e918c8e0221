/*
 * Pairs a title with a long time value held in the field difTime.
 */
package com.model;

public class HomeFsEnterItemEntity {
    private String title;
    private long difTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This getter and setRemindTimes read and write difTime under the remindTimes name, and
     * toString uses that label too.
     */
    public long getRemindTimes() {
        return difTime;
    }

    public void setRemindTimes(long remindTimes) {
        this.difTime = remindTimes;
    }

    @Override
    public String toString() {
        return "HomeFsEnterItemEntity{" +
                "title='" + title + '\'' +
                ", remindTimes=" + difTime +
                '}';
    }
}

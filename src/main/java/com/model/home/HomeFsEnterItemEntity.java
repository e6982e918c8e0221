/*
 * Holds a title and a long time difference for a flash-sale entry block.
 */
package com.model.home;

public class HomeFsEnterItemEntity {
    private String title;
    /**
     * difTime is read and written only through getRemindTimes and setRemindTimes, and toString
     * prints it under the remindTimes label.
     */
    private long difTime; //知道与重现点和当前点相差多长时间。


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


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

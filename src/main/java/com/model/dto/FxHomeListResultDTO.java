/*
 * Holds one leaderboard row: user name, image, count and rank are read through getters, plus a
 * position index and an isEnd flag that callers set afterwards.
 */
package com.model.dto;

/**
 * 蜂享排行榜的一名
 */
public class FxHomeListResultDTO {
    private String username;
    private String img;
    private String num;
    private String my_rank;
    private String version_id;
    private boolean isSelf;
    private int index;
    private boolean isEnd;

    /**
     * isSelf has no setter in this class and defaults to false.
     */
    public boolean isIsSelf() {
        return isSelf;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public String getMy_rank() {
        return my_rank;
    }

    public String getVersion_id() {
        return version_id;
    }
}

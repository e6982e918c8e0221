/*
 * One friend entry with an id, two name fields and an image; user_id and username can be
 * rewritten, while user_name and img are only read.
 */
package com.model.mine;

/**
 * 蜂友
 */
public class CombFriendModel {
    private String user_id;
    private String username;
    /**
     * Separate from username above; each has its own getter and nothing here keeps them in step.
     */
    private String user_name;
    private String img;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImg() {
        return img;
    }
}

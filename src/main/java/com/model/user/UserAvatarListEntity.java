/*
 * Pairs the current user's avatar path with a list of default avatar entries, each exposed through
 * plain getters and setters; either one stays null until it is set.
 */
package com.model.user;

import com.model.mine.DefaultAvatarInfoEntity;

import java.util.List;

public class UserAvatarListEntity {
    private List<DefaultAvatarInfoEntity> default_avatar_info;

    private String head_pic;//当前用户头像

    public List<DefaultAvatarInfoEntity> getDefault_avatar_info() {
        return default_avatar_info;
    }

    public void setDefault_avatar_info(List<DefaultAvatarInfoEntity> default_avatar_info) {
        this.default_avatar_info = default_avatar_info;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}

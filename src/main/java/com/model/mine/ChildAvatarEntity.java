/*
 * One selectable avatar: two image strings that are only read, plus an isSelect flag that is
 * public and also writable through setSelect.
 */
package com.model.mine;

/**
 * 可选头像
 */
public class ChildAvatarEntity {
    private String img;
    private String head_pic;
    public boolean isSelect; // 是否选中

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getImg() {
        return img;
    }

    public String getHead_pic() {
        return head_pic;
    }
}

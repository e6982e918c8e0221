/*
 * Groups a named category with its list of ChildAvatarEntity choices; both are only read.
 */
package com.model.mine;

import java.util.List;

/**
 * 一类可选头像
 */
public class DefaultAvatarInfoEntity {
    private String name;
    private List<ChildAvatarEntity> child;

    public String getName() {
        return name;
    }

    public List<ChildAvatarEntity> getChild() {
        return child;
    }
}

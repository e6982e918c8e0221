/*
 * One store of the user: id, name and logo path, all read-only. It is Serializable, so it can be
 * passed between screens in an Intent.
 */
package com.model.user;

import java.io.Serializable;

/**
 * 用户的云店
 */
public class UserStoreEntity implements Serializable {
    private String id;
    private String name;
    private String logopath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogopath() {
        return logopath;
    }
}

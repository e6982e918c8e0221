/*
 * Mutable container pairing a ListBeanEntity, a list of CateInfoFirstTitleListEntiy, a store
 * version string and a UserInfoBean. Every field starts null, and each getter returns exactly what
 * its setter stored.
 */
package com.model.goods;

import com.model.user.UserInfoBean;

import java.util.List;

public class ProductManageEntity {
    private ListBeanEntity list;
    /**
     * Holds the same list reference passed to setCate_info, not a copy.
     */
    private List<CateInfoFirstTitleListEntiy> cate_info;
    private String store_version;
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getStore_version() {
        return store_version;
    }

    public void setStore_version(String store_version) {
        this.store_version = store_version;
    }

    public ListBeanEntity getList() {
        return list;
    }

    public void setList(ListBeanEntity list) {
        this.list = list;
    }

    public List<CateInfoFirstTitleListEntiy> getCate_info() {
        return cate_info;
    }

    public void setCate_info(List<CateInfoFirstTitleListEntiy> cate_info) {
        this.cate_info = cate_info;
    }
}

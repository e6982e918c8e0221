/*
 * Pairs a list of com.model.ListBean items with a UserInfoBean from com.model.user; both are only
 * read, so either can be null.
 */
package com.model.mine;

import java.util.List;

/**
 * 云店商品管理: 按类型分组的商品和店主信息
 */
public class CloudProductManageEntity {
    private List<com.model.ListBean> list;
    private com.model.user.UserInfoBean user_info;

    public List<com.model.ListBean> getList() {
        return list;
    }

    public com.model.user.UserInfoBean getUser_info() {
        return user_info;
    }
}

/*
 * Customer group record stored by greenDAO, keyed locally by autoId, while id holds the group's
 * own identifier as text. customerList and checked carry @Transient, so they are never written to
 * or read from the table and start as null and false on every loaded row. The four-argument
 * constructor takes the stored columns in table order and is the one the DAO calls when reading.
 */
package com.model.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 客户分组: id 是服务端的分组 id, name 分组名, count 组内客户数. autoId is the local row key;
 * customerList and checked are screen state and are not stored.
 */
@Entity
public class CustomerGroupBean {
    /**
     * Null until insert; the DAO then writes the generated row id back here.
     */
    @Id(autoincrement = true)
    private Long autoId;
    private String id;
    private String name;
    /**
     * Primitive int, so an unset count is stored and read back as 0; the column is NOT NULL to
     * match.
     */
    private int count;

    @Transient
    private List<CustomerListBean> customerList;
    @Transient
    public boolean checked;

    public CustomerGroupBean(Long autoId, String id, String name, int count) {
        this.autoId = autoId;
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public CustomerGroupBean() {
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CustomerListBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerListBean> customerList) {
        this.customerList = customerList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

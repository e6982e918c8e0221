/*
 * greenDAO entity holding only an auto-incremented Long id. The no-arg constructor leaves id null
 * so that insert assigns it, and the one-arg constructor is the one the DAO calls when reading
 * rows.
 */
package com.model.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地通讯录记录. Only the row key is read yet.
 */
@Entity
public class AddressBookEntity {
    @Id(autoincrement = true)
    private Long id;

    public AddressBookEntity(Long id) {
        this.id = id;
    }

    public AddressBookEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

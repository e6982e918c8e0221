package com.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地键值记录（表 K_VALUE_INFO）: key 对应 value, notis 为备注.
 */
@Entity
public class KValueInfo {
    @Id
    public Long id;
    public String key;
    public String value;
    public String notis;

    public String getValue() {
        return value;
    }
}

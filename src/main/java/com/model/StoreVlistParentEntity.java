/*
 * Wraps one list of StoreVlistEntity items, held by reference; vlist stays null until set, and
 * toString prints the list through its own toString.
 */
package com.model;

import java.util.List;

public class StoreVlistParentEntity {
    private List<StoreVlistEntity> vlist;

    public List<StoreVlistEntity> getVlist() {
        return vlist;
    }

    public void setVlist(List<StoreVlistEntity> vlist) {
        this.vlist = vlist;
    }

    @Override
    public String toString() {
        return "StoreVlistParentEntity{" +
                "vlist=" + vlist +
                '}';
    }
}

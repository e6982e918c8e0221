/*
 * Wraps a list of StoreVlistEntity under vlist, storing and returning the same reference; toString
 * prints the list, or null when unset.
 */
package com.model.shop;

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

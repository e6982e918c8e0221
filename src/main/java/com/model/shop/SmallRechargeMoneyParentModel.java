/*
 * Wraps a list of SmallRechargeMoneyModel entries under a field named list, keeping the reference
 * it is given; toString prints that list, or null when unset.
 */
package com.model.shop;

import java.util.List;

public class SmallRechargeMoneyParentModel {

    private List<SmallRechargeMoneyModel> list;

    public List<SmallRechargeMoneyModel> getList() {
        return list;
    }

    public void setList(List<SmallRechargeMoneyModel> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SmallRechargeMoneyParentModel{" +
                "list=" + list +
                '}';
    }
}

/*
 * One version option with id, name, price and position, all strings with getters only; price must
 * be parsed before any arithmetic.
 */
package com.model.mine;

/**
 * 蜂仓版本
 */
public class WareHouseVesionListEntity {
    private String id;
    private String name;
    private String price;
    private String position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPosition() {
        return position;
    }
}

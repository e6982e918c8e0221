/*
 * Sorts home-page entities in place, in ascending order of their sort strings parsed as ints, and
 * returns the same list object.
 */
package com.util;

import com.model.home.HomeBaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 首页多实体排序util
 **/
public class HomeItemsSortUtil {

    public static ArrayList<HomeBaseEntity> sortItems(ArrayList<HomeBaseEntity> details) {
        Collections.sort(details, new Comparator<HomeBaseEntity>() {
            @Override
            public int compare(HomeBaseEntity info_1, HomeBaseEntity info_2) {
                int ag1 = UIUtil.StringToInt(info_1.getSort());
                int ag2 = UIUtil.StringToInt(info_2.getSort());
                // Subtraction gives ascending order: sorts of 3 and 1 yield 2, so the second item
                // goes first. Collections.sort is stable, so equal values keep their order.
                return ag1 - ag2;
            }
        });
        return details;
    }

}

/*
 * Describes one top-level shop category: id, name, two image strings and a list of child entries.
 * All values are read-only, and the child list is null until filled and is returned without
 * copying.
 */
package com.model.goods;

import com.model.shop.MerChantShopProChildInfoEntity;
import java.util.List;

/**
 * 商家店铺一级分类
 */
public class CateInfoEntity {
    private String id;
    private String name;
    private String img1;
    private String img2;
    private List<MerChantShopProChildInfoEntity> child_info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public List<MerChantShopProChildInfoEntity> getChild_info() {
        return child_info;
    }
}

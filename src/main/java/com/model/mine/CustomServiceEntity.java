/*
 * One after-sales service option: id and name are fixed by the constructor, while the selected
 * flag can be flipped with setSelect.
 */
package com.model.mine;

/**
 * 售后服务类型
 */
public class CustomServiceEntity {
    private int id;
    private String name;
    /**
     * Private unlike the public isSelect in other models here, so it is reached only through
     * isSelect() and setSelect().
     */
    private boolean isSelect; // 是否选中

    public CustomServiceEntity(int id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

package com.event;

/**
 * 切换首页底部标签; index is the tab to check (0 home, 1 fm, 2 share, 3 fx, other mine).
 */
public class ChangeTabEvent {
    private int index;

    public ChangeTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

package com.widget;

/**
 * The same spacing as com.ui.adapter.SpaceItemDecoration, under the name some screens import.
 */
public class SpaceItemDecoration extends com.ui.adapter.SpaceItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space);
    }
}

/*
 * Base for BaseQuickAdapter lists of any item type bound through BaseViewHolder. Subclasses pass
 * the row layout and data to the constructor and must implement convert to fill each row.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class DataGroupAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public DataGroupAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public abstract void convert(BaseViewHolder helper, T item);
}

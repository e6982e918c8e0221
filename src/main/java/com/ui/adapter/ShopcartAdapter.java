/*
 * Feeds an ExpandableListView from a list of stores and a map from store id to that store's goods,
 * and childrenOf joins the two by group position. Group and child rows are inflated only when no
 * recycled row is given. Every bind resets all fields and installs fresh listeners that capture
 * the current positions and entity. The adapter itself only flips the chosen flags; counts,
 * deletion and any totals are left to the listeners the owner sets.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.shop.ShopCartGoodsInfoEntity;
import com.model.shop.ShopCartSotreEntity;
import com.util.GlideUtil;

import java.util.List;
import java.util.Map;

/**
 * Cart list: stores are the groups, their goods (looked up by store id) the children. The check
 * boxes set the entities' chosen flags and report to CheckInterface; the count buttons, the count
 * text and the swipe-out delete button report to ModifyCountInterface. Goods that can no longer
 * be bought (invalid type other than 0) cannot be checked or counted.
 */
public class ShopcartAdapter extends BaseExpandableListAdapter {

    /**
     * Each call comes after the entity's chosen flag has already been set to the check box's new
     * state.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * doIncrease and doDecrease get the count TextView to update and the row's current check
     * state. doEditCount gets only the count view, and childDelete gets the goods' invalid type.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition, int type);

        void doEditCount(int groupPosition, int childPosition, TextView txtNumber);
    }

    private final List<ShopCartSotreEntity> groups;
    /**
     * Keyed by the value of the store's getId. A store with no entry has no children.
     */
    private final Map<String, List<ShopCartGoodsInfoEntity>> children;
    private final Context context;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    public ShopcartAdapter(List<ShopCartSotreEntity> groups, Map<String, List<ShopCartGoodsInfoEntity>> children,
                           Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    /**
     * Either listener may stay unset, because every callback site checks for null. Taps then only
     * change chosen flags or do nothing.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Returns null when the map has no list for the store. getChildrenCount turns that into zero
     * children, so the list never asks for a child of such a store.
     */
    private List<ShopCartGoodsInfoEntity> childrenOf(int groupPosition) {
        return children.get(groups.get(groupPosition).getId());
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopCartGoodsInfoEntity> list = childrenOf(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and are declared unstable, so the list does not match rows by id
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take list item clicks in addition to their own buttons.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Its name, check state and listener are all rebound
        // below, so nothing from the row's previous store carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_widget_shopcart_store, parent, false);
        }
        final ShopCartSotreEntity store = groups.get(groupPosition);
        final CheckBox check = convertView.findViewById(R.id.sc_store_check);
        TextView name = convertView.findViewById(R.id.sc_store_name);
        name.setText(store.getName());
        // setChecked does not fire the click listener, so rebinding a row never reports a change.
        check.setChecked(store.isChoosed());
        // The click listener runs after the toggle, so isChecked already holds the new state. That
        // state is written to the store before the callback runs.
        check.setOnClickListener(v -> {
            store.setChoosed(check.isChecked());
            if (checkInterface != null) {
                checkInterface.checkGroup(groupPosition, check.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_widget_shopcart_goods, parent, false);
        }
        final ShopCartGoodsInfoEntity goods = childrenOf(groupPosition).get(childPosition);
        final CheckBox check = convertView.findViewById(R.id.sc_goods_check);
        ImageView img = convertView.findViewById(R.id.sc_goods_img);
        TextView title = convertView.findViewById(R.id.sc_goods_title);
        TextView properties = convertView.findViewById(R.id.sc_goods_properties);
        TextView price = convertView.findViewById(R.id.sc_goods_price);
        final TextView count = convertView.findViewById(R.id.sc_goods_count);
        View reduce = convertView.findViewById(R.id.sc_goods_reduce);
        View add = convertView.findViewById(R.id.sc_goods_add);
        View delete = convertView.findViewById(R.id.sc_goods_delete);
        // Only invalid type 0 counts as buyable. Any other type, for example 1, disables the check
        // box, both count buttons and the count text, and shows the box unchecked whatever the
        // stored flag says.
        boolean valid = goods.getInvalidType() == 0;

        GlideUtil.loadImgAll(context, img, R.mipmap.bg_logo_small, GlideUtil.getNetImg(goods.getImg()), true);
        title.setText(goods.getTitle());
        properties.setText(goods.getProperties());
        // For goods that can't be bought, a fixed label replaces the price.
        price.setText(valid ? "￥" + goods.getSell_price() : "已失效");
        count.setText(goods.getCount());
        check.setEnabled(valid);
        // The stored chosen flag itself is left unchanged for invalid goods; only the box is shown
        // unchecked.
        check.setChecked(valid && goods.isChoosed());
        add.setEnabled(valid);
        reduce.setEnabled(valid);
        count.setEnabled(valid);

        check.setOnClickListener(v -> {
            goods.setChoosed(check.isChecked());
            if (checkInterface != null) {
                checkInterface.checkChild(groupPosition, childPosition, check.isChecked());
            }
        });
        add.setOnClickListener(v -> {
            if (modifyCountInterface != null) {
                // Passes the count view so the owner can write the new count into it, together
                // with the box's current state.
                modifyCountInterface.doIncrease(groupPosition, childPosition, count, check.isChecked());
            }
        });
        reduce.setOnClickListener(v -> {
            if (modifyCountInterface != null) {
                modifyCountInterface.doDecrease(groupPosition, childPosition, count, check.isChecked());
            }
        });
        count.setOnClickListener(v -> {
            if (modifyCountInterface != null) {
                modifyCountInterface.doEditCount(groupPosition, childPosition, count);
            }
        });
        // The delete button is never disabled, so invalid goods can still be removed. Their
        // invalid type is passed on so the owner learns whether the removed goods was still
        // buyable.
        delete.setOnClickListener(v -> {
            if (modifyCountInterface != null) {
                modifyCountInterface.childDelete(groupPosition, childPosition, goods.getInvalidType());
            }
        });
        return convertView;
    }
}

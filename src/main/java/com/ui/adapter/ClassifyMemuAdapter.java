/*
 * Feeds an ExpandableListView with category groups and their sub-category rows. Group rows come
 * from the groups list. Child counts come from each group's own child list, while the child items
 * are looked up in the children map by the group's id, so both sources must agree. Each group bind
 * records its indicator image by position so setIndicatorState can swap the open or shut arrow.
 * Each child tap is reported through ChildSelectInterface with the row's current selection flag.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.goods.CategoryLeftInfoEntiy;
import com.model.goods.CategoryRightInfoEntity;

import java.util.List;
import java.util.Map;

public class ClassifyMemuAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CategoryRightInfoEntity> childs;
    private List<CategoryLeftInfoEntiy> groups;
    /**
     * Keyed by a group's id; each list holds that group's child entities in display order.
     */
    private Map<String, List<CategoryRightInfoEntity>> children;
    /**
     * Indicator views keyed by group position, refilled on every getGroupView call.
     */
    private SparseArray<ImageView> mIndicators;
    private ChildSelectInterface selectInterface;

    public void setSelectInterface(ChildSelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    /**
     * Called from a child text view's click. isSelect is the entity's state before the tap, and
     * the adapter leaves any change of it to the implementer.
     */
    public interface ChildSelectInterface {
        void selectChild(int groupPosition, int childPosition, boolean isSelect);
    }

    /**
     * Swaps both references without copying them, then asks the list to rebuild every row.
     */
    public void updateData(List<CategoryLeftInfoEntiy> groups, Map<String, List<CategoryRightInfoEntity>> children) {
        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }

    public ClassifyMemuAdapter(List<CategoryLeftInfoEntiy> groups,
                               Map<String, List<CategoryRightInfoEntity>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        mIndicators = new SparseArray<>();
    }

    /**
     * Requires getGroupView to have run for this position first; otherwise the lookup yields no
     * view and the call fails.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.arrows_open);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.arrows_shut);
        }
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CategoryRightInfoEntity> child = groups.get(groupPosition).getChild();
        return child == null || child.size() == 0 ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        if (groups.size() > 0) {
            // Positions beyond the list size are clamped, e.g. with 5 groups a request for 7 reads
            // index 4.
            int index = groupPosition > groups.size() ? groups.size() - 1 : groupPosition;
            group = groups.get(index);
        }
        return group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Also caches the looked-up list in childs; a group id absent from the map yields a null
        // item.
        childs = children.get(groups.get(groupPosition).getId());
        return childs != null ? childs.get(childPosition) : null;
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
     * Ids are plain positions, so they change whenever data shifts, and they are not declared
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gholder;
        // Reuses a recycled row through its tagged holder and inflates only when no row is given.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_manage_categery, null);
            gholder = new GroupViewHolder(convertView);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupViewHolder) convertView.getTag();
        }
        CategoryLeftInfoEntiy group = (CategoryLeftInfoEntiy) getGroup(groupPosition);
        if (group != null) {
            gholder.tvCateFirst.setText(group.getName());
        }
        // Stored before setIndicatorState, which reads the view back from this map.
        mIndicators.put(groupPosition, gholder.ivIndicator);
        setIndicatorState(groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_manage_category_second, null);
            cholder = new ChildViewHolder(convertView);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildViewHolder) convertView.getTag();
        }
        final CategoryRightInfoEntity cateInfoSecondEntity = (CategoryRightInfoEntity) getChild(groupPosition, childPosition);
        if (cateInfoSecondEntity != null) {
            cholder.tvCateSecond.setText(cateInfoSecondEntity.getName());
            // Selected sub-categories show in the highlight color, others in the default text
            // color.
            cholder.tvCateSecond.setTextColor(cateInfoSecondEntity.isSelect() ? ContextCompat.getColor(context, R.color.color_ffb30f)
                    : ContextCompat.getColor(context, R.color.color_333333));
            // The listener is replaced on every bind so it captures this row's current positions.
            // setSelectInterface must be called before any child is tapped.
            cholder.tvCateSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectInterface.selectChild(groupPosition, childPosition, cateInfoSecondEntity.isSelect());
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable by the list itself; selection goes only through the text
        // view's listener.
        return false;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching _ViewBinding class.
     */
    static class GroupViewHolder {
        @BindView(R.id.tvCateFirst)
        TextView tvCateFirst;
        @BindView(R.id.ivIndicator)
        ImageView ivIndicator;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.tvCateSecond)
        TextView tvCateSecond;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

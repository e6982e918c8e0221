/*
 * Shows category groups, each as a title over a three-column grid of its subcategories, and sends
 * a tap on a subcategory to a search or list screen chosen by typeIn. onBindHolder hides the title
 * for the group whose name equals the fragment's NO_TYPE value and shows a spacer in its place. A
 * group with no children has both its title and its grid hidden. The store id, type, specialty
 * string and store version given to the constructor are only passed on to the navigation calls.
 */
package com.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ManagerStartAc;
import com.fc.ui.fragment.FCClassifyProductListFragment;
import com.fl.activity.R;
import com.model.goods.CategoryRightInfoEntity;
import com.ui.BaseActivity;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.UIUtil;
import com.widget.GridItemDecoration;

import java.util.List;

public class OutAdapter extends BaseRVAdapter {

    /**
     * Same list handed to the base adapter; getItemCount treats null as empty.
     */
    private List<CategoryRightInfoEntity> data;
    private BaseActivity context;
    private final String storeId;
    private final String type;
    private int typeIn;
    private String specialtyGoodsStr;
    private final String storeVersion;

    public OutAdapter(BaseActivity context, List data, String storeId, String type, int typeIn, String specialtyGoodsStr, String storeVer) {
        super(context, data);
        this.data = data;
        this.context = context;
        this.storeId = storeId;
        this.type = type;
        this.storeVersion = storeVer;
        this.typeIn = typeIn;
        this.specialtyGoodsStr = specialtyGoodsStr;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_category_group, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        CategoryRightInfoEntity childBean = data.get(position);

        // Joining with an empty string gives the view a String even when the name is null.
        viewHolder.tvType.setText("" + childBean.getName());

        final List<CategoryRightInfoEntity> child = childBean.getChild();
        if (UIUtil.isListNotEmpty(child)) {
            if (FCClassifyProductListFragment.Companion.getNO_TYPE().equals(childBean.getName())) {
                viewHolder.viewSpace.setVisibility(View.VISIBLE);
                viewHolder.tvType.setVisibility(View.GONE);
            } else {
                viewHolder.viewSpace.setVisibility(View.GONE);
                viewHolder.tvType.setVisibility(View.VISIBLE);
            }
            viewHolder.tvInnerRecyclerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.tvInnerRecyclerView.setVisibility(View.GONE);
        }

        // A fresh inner adapter is made on every bind, even when the grid is hidden; the grid's
        // layout manager and decoration are set once, in the ViewHolder.
        InnerAdapter innerAdapter = new InnerAdapter(context, child);
        viewHolder.tvInnerRecyclerView.setAdapter(innerAdapter);
        innerAdapter.setOnItemClickListener((position1) -> {
            // The handler reads the child list captured when this row was bound.
            if (!UIUtil.isListNotEmpty(child)) return;

            CategoryRightInfoEntity entity = child.get(position1);

            String path = entity.getPath();
            String pathStr = "";
            // pathStr is the first character of the path, so a path starting with "2" gives "2";
            // the final branch parses it as an int for product search.
            if (!TextUtils.isEmpty(path) && path.length() > 0) {
                pathStr = path.substring(0, 1);
            }
            if (entity != null) {
                // Routing by typeIn: 1 opens classify search with type 2; 3 and 6 open the
                // specialty goods list; 5 opens classify search passing 5; any other value opens
                // product search, and only when the entity has a path.
                if (typeIn == 1) {
                    ManagerStartAc.toClassifySearch(context, storeId, 2, type, "", entity.getId(), true, "2");
                } else if (typeIn == 3 || typeIn == 6) {
                    //特产列表 shop specialty
                    ManagerStartAc.startResultToShopSpecialtyGoodsList(context, entity.getId(), specialtyGoodsStr, typeIn, pathStr, storeId, true, "2");
                } else {
                    if (typeIn == 5) {
                        ManagerStartAc.toClassifySearch(context, storeId, typeIn, type, "", entity.getId(), true, "2");
                    } else {
                        // Without a path there is no leading digit to parse, so the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(path) && path.length() > 0) {
                            ManagerStartAc.toProductSearch(context, "", entity.getId(), UIUtil.StringToInt(pathStr), storeVersion);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View viewSpace;
        private TextView tvType;
        private RecyclerView tvInnerRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_product);
            viewSpace = itemView.findViewById(R.id.view_space);

            // Nested scrolling is off so the inner grid moves with the outer list instead of
            // scrolling by itself.
            tvInnerRecyclerView.setNestedScrollingEnabled(false);
            tvInnerRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            int ps = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.x7);
            tvInnerRecyclerView.addItemDecoration(new GridItemDecoration(itemView.getContext(), ps,
                    ContextCompat.getColor(itemView.getContext(), R.color.white)) {
                // For each of the three columns (position % 3 is 0, 1 or 2) only index 2 is set,
                // so every item gets the offset on that one side and none on the other three.
                @Override
                public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                    boolean[] booleans = new boolean[]{false, false, false, false};

                    switch (itemPosition % 3) {
                        case 0:
                            booleans[2] = true;
                            break;
                        case 1:
                            booleans[2] = true;
                            break;
                        case 2:
                            booleans[2] = true;
                            break;
                    }

                    return booleans;
                }
            });
        }
    }
}

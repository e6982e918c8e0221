/*
 * Lists product groups, each as a header showing the group type above a nested list. Every bind
 * builds a new CloudProductManageChildAdapter for that list. The HideCallBack passed to each child
 * adapter makes the reveal choice global: the chosen product is unmasked, all other products in
 * every group are masked, and the whole list rebinds. Row taps open product details, and
 * share-icon taps open sharing or the login screen. Both pass the tapped product as JSON.
 */
package com.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.App;
import com.ManagerStartAc;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.ListBean;
import com.model.goods.ProductManageData;
import com.model.goods.ShareDTO;
import com.model.user.UserInfoBean;
import com.util.StrUtil;

import java.util.List;

public class CloudProductManageListParentAdapter extends
        BaseQuickAdapter<ListBean, CloudProductManageListParentAdapter.ViewHolder> {
    
    class ViewHolder extends BaseViewHolder {
        
        @Bind(R.id.tv_cloud_parent_name)
        TextView tvCloudParentName;
        
        @Bind(R.id.recyclerView_child)
        RecyclerView recyclerViewChild;
    
        @Bind(R.id.ll_top)
        LinearLayout llTop;
    
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder, so a recycled holder keeps its vertical layout manager while
            // each bind swaps in a new adapter.
            recyclerViewChild.setLayoutManager(new LinearLayoutManager(view.getContext()));
            
        }
    }
    
    private Activity activity;
    /**
     * Holds only the child adapter from the most recent bind; other groups keep their own adapters
     * through their RecyclerViews.
     */
    private CloudProductManageChildAdapter mAdapter;
    /**
     * Null until setUserInfo is called, yet convert reads it directly, so it must be set to a
     * non-null value before any row binds.
     */
    private UserInfoBean userInfo;
    
    public interface HideCallBack<T> {
        /**
         * The child adapter calls this with index 0 and the product whose prices should be shown.
         */
        void onBack(int dex, T t);
    }
    
    public CloudProductManageListParentAdapter(Activity activity,
            @LayoutRes int layoutResId, @Nullable List<ListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }
    
    @Override
    protected void convert(ViewHolder holder, final ListBean data) {
        if (data != null) {
            Bitmap bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#fff2f2ee"));//设置背景色
            //水印画笔
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(20);//透明度
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            int txtsize = mContext.getResources().getDimensionPixelSize(R.dimen.x25);
            paint.setTextSize(txtsize);
            //旋转路径
            Path path = new Path();
            path.moveTo(20, 150);
            path.lineTo(300, 0);
            //绘制平铺背景
            canvas.drawTextOnPath(StrUtil.getString(userInfo.getNick()), path, 50, 0, paint);
            canvas.drawTextOnPath(!TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile() : App.getUserName(), path, 50, 35, paint);
            //绘制拼接的Bitmap，TileMode表示平铺模式
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            holder.itemView.setBackground(bd);  //把画好的水印画设为背景
     
            holder.tvCloudParentName.setText(data.getType());
            final List<ProductManageData> list = data.getData();
            // list is final, so the click listeners below index into the same objects that the
            // child rows show.
            mAdapter = new CloudProductManageChildAdapter(R.layout.item_fy_product_child, list, userInfo, new HideCallBack<ProductManageData>() {
                @Override
                public void onBack(int dex, ProductManageData datess) {
                    // Matches by equals across every group. With groups [A,B] and [C], picking B
                    // leaves B unmasked and masks A and C. Any product equal to the pick is
                    // unmasked too.
                    for (ListBean data : mData) {
                        List<ProductManageData> datalist = data.getData();
                        for (ProductManageData data1 : datalist) {
                            if (data1.equals(datess)) {
                                data1.isHide = false;
                            } else {
                                data1.isHide = true;
                            }
                        }
                    }
                    
                    // Rebinding the parent recreates every child adapter, so all groups redraw
                    // with the new flags.
                    CloudProductManageListParentAdapter.this.notifyDataSetChanged();
                }
            });
            holder.recyclerViewChild.setAdapter(mAdapter);
            
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                        int position) {
                    // position comes from the child adapter, so it indexes this group's list, not
                    // the parent's list of groups.
                    ProductManageData data = list.get(position);
                    ShareDTO shareDTO = new ShareDTO(data.getSku_no(), data.getSku_id(), data.getStore_id(),
                            data.getImg(), data.getTitle(), data.getSearch_name());
                    ManagerStartAc.toProductDetail(activity, new Gson().toJson(shareDTO), data.getSku_id(), data.getStore_id());
                }
            });
            
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view,
                        int position) {
                    switch (view.getId()) {
                        case R.id.iv_share_product:
                            // Sharing needs a logged-in user; otherwise the login screen opens and
                            // nothing is shared.
                            if (App.isLogin()) {
                                ProductManageData data = list.get(position);
                                ShareDTO shareDTO = new ShareDTO(data.getSku_no(), data.getSku_id(), data.getStore_id(),
                                        data.getImg(), data.getTitle(), data.getSearch_name());
                                ManagerStartAc.toCreateFXShareAc(activity, new Gson().toJson(shareDTO));
                            } else {
                                ManagerStartAc.toLoginAc(activity);
                            }
                            break;
                    }
                }
            });
            
            holder.llTop.requestFocus();
            holder.llTop.setFocusableInTouchMode(true);
        }
    }
    
    /**
     * A null value is stored but triggers no rebind, so rows already shown keep their current
     * watermark.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            this.notifyDataSetChanged();
        }
    }
}

/*
 * Fills one row of product tiles on a home screen from a list of HomeDataListNewEntity. The
 * constructor sizes every product image as a square from the screen width, numColumns and 5dp
 * gaps. getCount caps the row at numColumns items. getView inflates a three- or four-column layout
 * and fills in the name (three columns only), the image and the prices, then wires the tile root
 * to a HomeClickListener. numColumns drives both the layout choice and the holder set-up, so it
 * stays fixed for the adapter's lifetime.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.ToFmClickListener;
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.ScreenUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.List;

public class HomeThreeProductAdapter extends BaseAdapter {
    private Context context;
    private List<HomeDataListNewEntity> homeDataListEntity;
    //一行显示条数
    private int numColumns;
    private String store_id;
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt;
    /**
     * When true, getView shows the price pair, either the activity price with the regular price
     * beside it or the regular price alone. When false, it shows only the regular price plus
     * view_zhanwei.
     */
    private boolean isShowBottomPrice;
    private LinearLayout.LayoutParams params;

    public HomeThreeProductAdapter(Context context, int numColumns, List<HomeDataListNewEntity> homeDataListEntity, String store_id, ToFmClickListener toFmClickListener, boolean isFragmemt, boolean isShowBottomPrice) {
        this.context = context;
        this.numColumns = numColumns;
        this.store_id = store_id;
        this.homeDataListEntity = homeDataListEntity;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
        this.isShowBottomPrice = isShowBottomPrice;
        // Square side in pixels is the screen width minus numColumns+1 gaps of 5dp, split evenly.
        // Example: a 1080px screen where 5dp is 15px, with 3 columns, gives (1080 - 60) / 3 =
        // 340px. A numColumns of 0 throws ArithmeticException here.
        int width =( ScreenUtil.getScreenWidth(context)- UIUtil.dipToPixels(context,5)*(numColumns+1))/numColumns;
        params = new LinearLayout.LayoutParams(width,width);
    }


    @Override
    public int getCount() {
        // Only the first numColumns entries are shown: a list of 5 with numColumns 4 gives 4, and
        // a list of 2 gives 2.
        return homeDataListEntity.size() > numColumns ? numColumns : homeDataListEntity.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            // The layout is chosen only at inflation. A recycled view keeps its layout, which
            // matches because numColumns never changes after construction.
            if (numColumns == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_three_singleproduct_binder, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_four_singleproduct_binder, null);
            }
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        HomeDataListNewEntity homeDataListNewEntity = homeDataListEntity.get(i);
        // The content block is shown only for entries whose type is "2". A null type compares
        // unequal, so the block is hidden.
        vh.ll_item_much_product_content.setVisibility(TextUtils.equals("2", homeDataListNewEntity.getType()) ? View.VISIBLE : View.GONE);
        String sell_price = homeDataListNewEntity.getProductPrice();
        String activity_price = homeDataListNewEntity.getActivityPrice();
        if (numColumns == 3) {
            // The title view exists only in the three-column holder. In four-column mode the field
            // stays null and must not be touched.
            vh.tv_item_fm_three_product_tile.setText(homeDataListNewEntity.getProductName());
            GlideUtil.loadImgAll(context, vh.iv_item_fm_much_product, R.mipmap.goodthird_placeholder_236, homeDataListNewEntity.getImg(), true);
        } else {
            GlideUtil.loadImgAll(context, vh.iv_item_fm_much_product, R.mipmap.goodfouth_placeholder_175, homeDataListNewEntity.getImg(), true);
        }
        // Applies the square size computed in the constructor. The same params object is shared by
        // every tile.
        vh.iv_item_fm_much_product.setLayoutParams(params);
      if (isShowBottomPrice) {
          // An activity price counts as absent when it is empty or exactly "0.00". Then only the
          // regular price shows, with a missing price shown as "0.00". The sale view is INVISIBLE
          // rather than GONE, so it keeps its space.
          if(StringUtils.isEmpty(activity_price) || TextUtils.equals(activity_price, "0.00")){
              if (StringUtils.isEmpty(sell_price)) {
                  sell_price = "0.00";
              }
              FyUtil.priceTextWithSemicolon(vh.tv_item_fm_three_product_money, sell_price);
              vh.tv_item_fm_three_product_money_sale.setVisibility(View.INVISIBLE);
          } else {
              if (StringUtils.isEmpty(activity_price)) {
                  activity_price = "0.00";
              }
              if (StringUtils.isEmpty(sell_price)) {
                  sell_price = "0.00";
              }
              // The activity price goes in the main price view and the regular price in the sale
              // view, for example 9.90 in the main view and 19.90 in the sale view.
              FyUtil.priceTextWithSemicolon(vh.tv_item_fm_three_product_money, activity_price);
              FyUtil.priceSaleText(vh.tv_item_fm_three_product_money_sale, sell_price);
              vh.tv_item_fm_three_product_money_sale.setVisibility(View.VISIBLE);
          }
          vh.view_zhanwei.setVisibility(View.GONE);
      } else {
          if (StringUtils.isEmpty(sell_price)) {
              sell_price = "0.00";
          }
          FyUtil.priceTextWithSemicolon(vh.tv_item_fm_three_product_money, sell_price);
          vh.view_zhanwei.setVisibility(View.VISIBLE);
          vh.tv_item_fm_three_product_money_sale.setVisibility(View.GONE);
      }
        // A new listener is made on each bind, so a recycled view always acts on the entity now at
        // position i.
        vh.ll_item_fm_product_root.setOnClickListener(new HomeClickListener(toFmClickListener,isFragmemt, context,homeDataListNewEntity,store_id));
        return view;
    }

    /**
     * Holds the tile's views. ButterKnife fills the annotated fields, while the title field has no
     * annotation and is looked up by hand.
     */
    class ViewHolder {
        @BindView(R.id.ll_item_fm_product_root)
        LinearLayout ll_item_fm_product_root;
        @BindView(R.id.ll_item_much_product_content)
        LinearLayout ll_item_much_product_content;
        @BindView(R.id.iv_item_fm_much_product)
        ImageView iv_item_fm_much_product;
        @BindView(R.id.tv_item_fm_three_product_money)
        TextView tv_item_fm_three_product_money;
        @BindView(R.id.tv_item_fm_three_product_money_sale)
        TextView tv_item_fm_three_product_money_sale;
        TextView tv_item_fm_three_product_tile;
        @BindView(R.id.view_zhanwei)
        View view_zhanwei;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Only the three-column layout is used with the title id, so the lookup is skipped
            // otherwise.
            if (numColumns == 3) {
                tv_item_fm_three_product_tile = (TextView) view.findViewById(R.id.tv_item_fm_three_product_tile);
            }
        }
    }
}

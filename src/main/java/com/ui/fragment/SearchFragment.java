/*
 * Builds a list of product rows from a JSON search result and wires each row to product detail and
 * a purchase popup. newInstance stores the JSON text in keyword, and initView parses it into list.
 * initData then inflates one common_sea_pictures row per entry into ll_rshopp. Each row shows the
 * title, name, price and sold count, and runs an image carousel when the entry has images. A
 * carousel tap opens product detail, and the share-more icon opens a popup whose inner click posts
 * a cart-count event.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ManagerStartAc;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.goods.ShareDTO;
import com.model.order.BuyApiDTO;
import com.model.threeSixFour.SearchKeyEntity;
import com.ui.SearchActivity;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.util.DensityUtil;
import com.util.RxBus;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.PopuWindows.FMPopupwindowNew;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends StateRxFragment {

    @BindView(R.id.ll_rshopp)
    LinearLayout ll_rshopp;
    @BindView(R.id.rl_no_result)
    RelativeLayout rl_no_result;

    @BindView(R.id.txt_recommend)
    TextView txt_recommend;

  /**
   * Holds JSON text for a list of SearchKeyEntity rather than a plain search word; initView parses
   * it.
   */
  private String keyword;

  /**
   * Starts empty so initData adds no rows when keyword is empty and parsing is skipped.
   */
  private List<SearchKeyEntity> list=new ArrayList<>();

  @Override
  protected int getContentView() {
    return R.layout.fragment_searchrsult;
  }

  private Context mContext;

  /**
   * The JSON text is kept in a field, not in the arguments Bundle.
   */
  public static  SearchFragment newInstance(String keyword,String strStore_id){
     SearchFragment homeFMFragment = new SearchFragment();
    homeFMFragment.setKeyword(keyword);
    return homeFMFragment;
  }


  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override protected void initView(View view) {
    super.initView(view);
    mContext=getContext();

    // A null or empty keyword leaves list as the empty default. Otherwise Gson replaces it with
    // the parsed entries, and malformed JSON makes fromJson throw.
    if(StringUtils.isNotEmpty(keyword)){
      list=new Gson().fromJson(keyword,new TypeToken<List<SearchKeyEntity>>(){}.getType());
    }
  }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Clearing first keeps rows from doubling if initData runs again on the same view.
        ll_rshopp.removeAllViews();

            if (UIUtil.isListNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {

                    // Each row is inflated without a parent and is attached only by addView at the
                    // end of the iteration.
                    View lin = (View) LayoutInflater.from(getInstance()).inflate(R.layout.common_sea_pictures,
                            null);

                    // The names are crossed: tv_shopping_introduce holds the tv_s_goods_name view
                    // and shows the title, while tv_des holds the tv_shopping_introduce view and
                    // shows the search name.
                    TextView tv_shopping_introduce = (TextView) lin.findViewById(R.id.tv_s_goods_name);
                    TextView tv_des = (TextView) lin.findViewById(R.id.tv_shopping_introduce);
                    TextView txt_money = (TextView) lin.findViewById(R.id.txt_money);
                    TextView txt_num = (TextView) lin.findViewById(R.id.txt_num);
                    Banner mBanner = (Banner) lin.findViewById(R.id.m_banner);
                    ImageView iv_share_more = (ImageView) lin.findViewById(R.id.iv_share_more);
                    View v_line = (View) lin.findViewById(R.id.v_line);

                    SearchKeyEntity info = list.get(i);
                    String sell_price = "0.00";
                    if (StringUtils.isEmpty(info.getSell_price())) {
                        sell_price = "0.00";
                    } else {
                        sell_price = info.getSell_price();
                    }

                    tv_shopping_introduce.setText(info.getTitle());
                    tv_des.setText(info.getSearch_name());
                    txt_money.setText("\u00A5" + sell_price);
                    // The carousel is configured and started only when the entry has images; rows
                    // without images keep the Banner as inflated.
                    if (UIUtil.isListNotEmpty(info.getSeascapes())) {
                        mBanner.setImageLoader(new CarsouselGlideImageLoader());
                        //设置轮播样式
                        mBanner.setBannerStyle(1);
                        mBanner.setBannerAnimation(Transformer.Default);
                        //设置轮播时间
                        mBanner.setDelayTime(5000);
                        //设置指示器位置（当banner模式中有指示器时）
                        mBanner.setIndicatorGravity(6);
                        //设置图片集合
                        mBanner.setImages(info.getSeascapes());
                        //banner设置方法全部调用完毕时最后调用
                        mBanner.start();
                        // Auto play then cycles the images at the 5000 ms delay set above.
                        mBanner.startAutoPlay();

                    }
                    // A tap builds a ShareDTO from this entry, using its first carousel image, and
                    // serialises it with Gson. The JSON is passed with the sku id and store id to
                    // the product detail screen.
                    mBanner.setOnBannerListener(position -> {
                        ShareDTO shareDTO = new ShareDTO(info.getSku_no(), info.getSku_id(),
                                info.getStore_id(), info.getSeascapes().get(0), info.getTitle(), info.getSearch_name());
                        String sharedto = new Gson().toJson(shareDTO);
                        //跳转商品详情
                        ManagerStartAc.toProductDetailForResult(getInstance(), sharedto, info.getSku_id(), info.getStore_id());
                    });
                    // The popup is anchored to v_line at its width. Its vertical offset adds the
                    // price and title heights, measured at click time after layout, to
                    // DensityUtil.dip2px of 8. Its inner click posts UpdateCartNumEvent on RxBus
                    // for any subscriber.
                    iv_share_more.setOnClickListener(v -> {
                        BuyApiDTO buyApiDTO = new BuyApiDTO(info.getSku_id(), info.getSku_no(),
                                info.getStore_id(), info.getSearch_name(), 1);
                        FMPopupwindowNew.showPopupWindows(0, getInstance(), v_line, v_line.getWidth(),
                                txt_money.getMeasuredHeight() + DensityUtil.dip2px(getInstance(), 8.0F) + tv_shopping_introduce.getMeasuredHeight(), buyApiDTO, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RxBus.getInstance().post(new UpdateCartNumEvent());
                                    }
                                }, new Intent(getInstance(), SearchActivity.class));

                    });

                    // The sold count defaults to "0" when empty; a value of "35" is shown between
                    // the fixed label words as 已购 35 件.
                    String sell_nums = "0";
                    if (StringUtils.isNotEmpty(info.getSell_nums())) {
                        sell_nums = info.getSell_nums();
                    }
                    txt_num.setText("已购 " + sell_nums + " 件");
                    ll_rshopp.addView(lin);

                }
            }

    }

}

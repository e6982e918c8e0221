/*
 * Binds a home-list row that shows a ShareCardView built from the item's product list, under an
 * optional title bar. onCreateViewHolder inflates item_home_image_slide_binder. onBindViewHolder
 * passes the list, the store id, the fragment flag, the click listener and the item's frequency to
 * the card view, which does the rendering.
 */
package com.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.ToFmClickListener;
import com.fl.activity.R;
import com.ui.BaseActivity;
import com.widget.dragcard.ShareCardView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeRoundImageSlideBinderViewBinder
        extends ItemViewBinder<HomeRoundImageSlideBinder, HomeRoundImageSlideBinderViewBinder.ViewHolder> {

  private BaseActivity context;
  private ToFmClickListener toFmClickListener;
  private boolean isFragmemt = false;

  public HomeRoundImageSlideBinderViewBinder(BaseActivity context,
      ToFmClickListener toFmClickListener,
      boolean isFragmemt, RecyclerView mFragmentGetMoneyList) {
    this.context = context;
    this.toFmClickListener = toFmClickListener;
    this.isFragmemt = isFragmemt;
  }

  @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View  view = inflater.inflate(R.layout.item_home_image_slide_binder, parent, false);
    return new ViewHolder(view);
  }

  @Override protected void onBindViewHolder(@NonNull ViewHolder holder,
      @NonNull HomeRoundImageSlideBinder info) {

    // Runs on every bind, including for recycled holders, so the card view always receives the
    // current item's data.
    holder.shareCardview.setCardData(info.getHomeDataListEntity(),info.getStore_id(),isFragmemt,toFmClickListener,info.getFrequency());

    // The bar is visible only when isShow is exactly "1"; null or any other value hides it. The
    // title text is written either way.
    holder.rl_item_fm_sale_binder_title.setVisibility(TextUtils.equals(info.getIsShow(),"1")?View.VISIBLE:View.GONE);
    holder.tv_item_fm_sale_binder_title.setText(info.getTitle());

  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.share_cardview)
    ShareCardView shareCardview;
    @BindView(R.id.rl_item_fm_sale_binder_title)
    RelativeLayout rl_item_fm_sale_binder_title;
    @BindView(R.id.tv_item_fm_sale_binder_title)
    TextView tv_item_fm_sale_binder_title;

    ViewHolder(View itemView) {
      super(itemView);
      // Fills the three annotated fields before onCreateViewHolder returns the holder.
      ButterKnife.bind(this, itemView);
    }
  }
}

/*
 * Adapts a list of messages for a ListView and wraps each row in a SlideView whose holder view
 * acts as a delete button. A delete removes the row, rebinds, posts the whole list on RxBus and
 * asks the server to delete by the message's type. Toggling a row's radio flips the item's
 * isSelect flag and also posts the list. The list passed in is the one this adapter changes, and
 * the Context must implement SlideView.OnSlideListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.home.MessageListEntity;
import com.ixsavo.httpUtil.BObserver;
import com.util.FLRetrofitUtil;
import com.util.RxBus;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.SlideView.SlideView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvalidFeeShareAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private boolean isSelect = true;
	/**
	 * Applied to every row's radio on bind, so GONE hides selection until setDateType passes
	 * VISIBLE. A new value shows only after the list rebinds.
	 */
	private int visibility = View.GONE;
	public void setSelectState(boolean isSelect){
		this.isSelect = isSelect;
	}
	public void setDateType(int visibility){
		this.visibility = visibility;
	}
	
	private List<MessageListEntity.ListBean> datas = new ArrayList<MessageListEntity.ListBean>();

	private Context ac;
	public InvalidFeeShareAdapter(Context ac, List<MessageListEntity.ListBean> datas) {
		this.ac = ac;
		this.datas = datas;
		mInflater = LayoutInflater.from(ac);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageListEntity.ListBean info = datas.get(position);
		// Recycled views are the SlideViews this method returns, and each carries its ViewHolder
		// as its tag.
		SlideView slideView = (SlideView) convertView;
		final ViewHolder viewHolder;
		if (slideView == null) {  
            View itemView = mInflater.inflate(R.layout.item_invalid_share, null); 

            slideView = new SlideView(ac); 
            slideView.setContentView(itemView);  

            viewHolder = new ViewHolder(slideView);  
            // A Context that does not implement SlideView.OnSlideListener makes this cast throw
            // ClassCastException.
            slideView.setOnSlideListener((SlideView.OnSlideListener)ac);  
            slideView.setTag(viewHolder);  
        } else {  
        	viewHolder = (ViewHolder) slideView.getTag();  
        }
		final	MessageListEntity.ListBean bean = datas.get(position);
			// Types are compared after trimming, so " 2" gets the new-member label. Any type other
			// than 0 to 3 leaves the label the recycled row already had.
			if (info.getType().trim().equals("0")) {
				viewHolder.txt_message_name.setText("物流消息");
			} else if(info.getType().trim().equals("1")){
				viewHolder.txt_message_name.setText("优惠券");
			}else if(info.getType().trim().equals("2")){
				viewHolder.txt_message_name.setText("新蜂窝成员加入");
			}else if(info.getType().trim().equals("3")){
				viewHolder.txt_message_name.setText("系统通知");
			}
			viewHolder.txt_message_content.setText(""+info.getTitle());
			viewHolder.txt_msg_time.setText(""+info.getCreate_time());
			
			viewHolder.radio_select.setVisibility(visibility);
			viewHolder.radio_select.setChecked(info.isSelect);
		// The listener keeps this bind's position. Any Exception or Error during removal, rebind,
		// bus post or request is logged, not thrown.
		viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try{
                    datas.remove(position);
                    notifyDataSetChanged();
                    // Subscribers receive the same list object, already without the removed
                    // message.
                    RxBus.getInstance().post(datas);
                    changeMessage(info.getType());
                }catch (Exception e){
                    Lg.e("errow:"+e.toString());
                }catch (Error e){
                    Lg.e("errow:"+e.toString());
                }

			}
		});
		viewHolder.radio_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try{
                    // Flips the flag on the item itself; set writes that same object back, and the
                    // radio is updated directly without a full rebind.
                    info.isSelect = !info.isSelect;
                    datas.set(position,info);
                    viewHolder.radio_select.setChecked(info.isSelect);
                    RxBus.getInstance().post(datas);
                    Lg.e("datas:" + datas.size() +"position:"+position);
                }catch (Exception e){
                    Lg.e("errow:"+e.toString());
                }catch (Error e){
                    Lg.e("errow:"+e.toString());
                }

			}
		});
		return slideView;

	}
    public void changeMessage(final String msgtypes){
        HashMap<String,String> parms = new HashMap<>();
        // initrequest_check fills the map first, and str and del_type are added afterwards, so
        // they replace any keys with the same names.
        UserDataUtils.initrequest_check(ac,parms);
        parms.put("str",msgtypes);
        parms.put("del_type","type");
        // The request runs on the io scheduler and its result arrives on the main thread. Success
        // and failure are only logged, so nothing on screen reacts to the reply.
        FLRetrofitUtil.getRxApiService().deleteMessage(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            // string() reads the whole body, and a read failure lands in the
                            // IOException branch.
                            String resultstr = t.string();
                            Lg.e("changeMessage_sendsysmsg"+ resultstr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("changeMessage_sendsysmsg"+ e.toString());
                    }
                });
    }
	class ViewHolder {
		public ImageView goodslistview_item_goodsimg;
		public TextView txt_message_name;
		public TextView txt_message_content;
		public TextView txt_msg_time;
		public ViewGroup deleteHolder;
		public RadioButton radio_select;
		ViewHolder(View view) {
			goodslistview_item_goodsimg = (ImageView) view.findViewById(R.id.goodslistview_item_goodsimg);
			txt_message_name = (TextView) view.findViewById(R.id.txt_message_name);
			txt_message_content = (TextView) view.findViewById(R.id.txt_message_content);
			txt_msg_time = (TextView) view.findViewById(R.id.txt_msg_time);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			radio_select = (RadioButton) view.findViewById(R.id.radio_select);
		}
	}
	
}

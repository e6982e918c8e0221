/*
 * Screen shown after an order is paid. checkIntent reads the order number from the launching
 * intent. initView sets the layout and then asks the cloud order detail API for that order, and
 * the callback fills in the recipient name, phone and joined address. Two buttons leave the
 * screen: one goes to the main screen, and the other opens the order list, picking its starter by
 * API level, and finishes this activity.
 */
package com.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.order.OrderDetail;
import com.ixsavo.api.order.CloudOrderDetailApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.StrUtil;

public class OrderPaySuccessActivity extends BaseActivity {

	@BindView(R.id.txt_use_name)
	TextView txt_use_name;

	@BindView(R.id.txt_phone)
	TextView txt_phone;

	@BindView(R.id.txt_order_address)
	TextView txt_order_address;

	String orderStr;

	/**
	 * Always accepts the intent, even when the order number extra is absent.
	 */
	@Override
	protected boolean checkIntent(Intent intent) {
		orderStr=intent.getStringExtra("que_order_number");
		return true;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("支付成功");
		// getData runs after the layout is set, so the views the callback writes to belong to this
		// content.
		setContentView(R.layout.activity_orderpay_success);
		getData();

	}

	@OnClick({R.id.btn_see_order, R.id.btn_back_home})
	public void viewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_home:
			ManagerStartAc.toMainAc(getInstance);
			break;

		case R.id.btn_see_order:
			// Lollipop and newer devices open the order list through one starter, and older
			// devices through another.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ManagerStartAc.toMyOrderList(this);
			} else {
				ManagerStartAc.toMyOrderListL(this);
			}
			// Only this branch finishes the activity; the back-home branch leaves it on the stack.
			finish();
			break;
		default:
			break;
		}
	}

	/** 获取订单信息to cloud */
	public void getData() {
		CloudOrderDetailApi cloudOrderDetailApi=new CloudOrderDetailApi(new HttpOnNextListener<OrderDetail>() {
			@Override
			public void onNext(OrderDetail orderBean) {
				if(null != orderBean){
					String accept_name=orderBean.getAccept_name();
					String phone_mobile=orderBean.getPhone_mobile();
					// Province, city, county and street are joined with no separator, each part
					// passed through StrUtil.getString first.
					String addrDetail= StrUtil.getString(orderBean.getProvince()) + StrUtil.getString(orderBean.getCity())
							+ StrUtil.getString(orderBean.getCounty()) + StrUtil.getString(orderBean.getAddr());
					txt_use_name.setText("" + accept_name);
					txt_phone.setText("" + phone_mobile);
					txt_order_address.setText("" + addrDetail);
				}
			}
		},this);
		// The request carries the user name and check code held by App.Companion along with the
		// order number.
		cloudOrderDetailApi.setUsername(App.Companion.getUserName());
		cloudOrderDetailApi.setCheckCode(App.Companion.getCheckCode());
		cloudOrderDetailApi.setOrderNum(orderStr + "");
		HttpManager.getInstance().doHttpDeal(cloudOrderDetailApi);
	}

}

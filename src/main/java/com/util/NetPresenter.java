/*
 * Builds payment requests from order details and the stored user name, posts them as JSON to the
 * RequestService created by RetrofitFactory.createLianLian(), and reports the outcome through a
 * Handler message. The network call runs on the io scheduler and the callbacks run on the Android
 * main thread, so the Handler is sent its message from there. Both methods deliver the caller's
 * what code whatever the outcome; only success carries an obj.
 */
package com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.model.goods.CardEntity;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetPresenter {

	/**
	 * Public, static and not final, so any code can change it; payNomal sends its current value as
	 * From_Source.
	 */
	public static String PROTRO_NAME = "示例商城";

	/**
	 * 支付确认接口
	 * @param mContext
	 * @param orderGoodsName
	 * @param orderNos
	 * @param orderMoney
	 * @param cardNumberStr
	 * @param mHandler
	 * @param mWaht
	 */
	public static void payNomal(final Context mContext, String orderGoodsName,
								List<String> orderNos,
								String orderMoney,
								String cardNumberStr,
								final Handler mHandler, final int mWaht) {
		// Sends the order as a JSON body encoded in UTF-8. On success, mHandler receives a message
		// with what set to mWaht and obj set to the result entity, which may be null; on a
		// failure it gets the same what with no obj.
		String timeString = FyUtil.getCurrentTime();
		String useName = UserDataUtils.getUseName(mContext);
		// Unlike payPre, this request carries Order_Time and From_Source. It leaves Source,
		// Pay_Type, Pay_Business_Type, Flag_Modify and User_Certificate_Name unset.
		CardEntity cardEntity = new CardEntity();
		cardEntity.setFrom_Source(PROTRO_NAME);
		cardEntity.setOrder_Goods_Name(orderGoodsName);
		cardEntity.setOrder_Time(timeString);
		cardEntity.setOrder_Money(orderMoney);
		cardEntity.setUser_Id(useName);
		cardEntity.setUser_Card_No(cardNumberStr);
		cardEntity.setOrderNo_List(orderNos);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(cardEntity));
		// subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
		// brings ResponseObserver's callbacks back to it.
		RetrofitFactory.createLianLian().create(RequestService.class).cardPayNomal(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<CardEntity>>() {
					@Override
					public void onSuccess(HttpResult<CardEntity> object) {
						CardEntity entity = object.getResult();
						Message msg = new Message();
						msg.obj = entity;
						msg.what = mWaht;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onError(Throwable t) {
						// onError and onFail both drop the throwable, code and message and send
						// only what. The receiver therefore cannot tell them apart, or tell them
						// from a success whose result was null.
						mHandler.sendMessage(mHandler.obtainMessage(mWaht));
					}

					@Override
					public void onFail(String code, String message) {
						mHandler.sendMessage(mHandler.obtainMessage(mWaht));
					}
				}));
	}


	/**
	 * 申请支付接口
	 * @param mContext
	 * @param userCertificateName
	 * @param type
	 * @param orderGoodsName
	 * @param orderNos
	 * @param orderMoney
	 * @param cardNumberStr
	 * @param mHandler
	 * @param mWaht
	 */
	public static void payPre(final Context mContext, String userCertificateName,
							  String type,String orderGoodsName,
							  List<String> orderNos,
							  String orderMoney,
							  String cardNumberStr,
							  final Handler mHandler, final int mWaht) {
		// Prepares a payment from the card number, amount, order numbers, certificate name and
		// business type. Source, Pay_Type and Flag_Modify are fixed constants, and no order time
		// is sent. Results reach mHandler as in payNomal.
		String useName = UserDataUtils.getUseName(mContext);
		CardEntity cardEntity = new CardEntity();
		cardEntity.setUser_Card_No(cardNumberStr);
		cardEntity.setOrder_Money(orderMoney);
		cardEntity.setSource("0");
		cardEntity.setUser_Certificate_Name(userCertificateName);
		cardEntity.setUser_Id(useName);
		cardEntity.setOrderNo_List(orderNos);
		cardEntity.setPay_Type("1");
		cardEntity.setPay_Business_Type(type);
		cardEntity.setFlag_Modify("0");
		cardEntity.setOrder_Goods_Name(orderGoodsName);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(cardEntity));
		RetrofitFactory.createLianLian().create(RequestService.class).cardPreCommit(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<CardEntity>>() {
					@Override
					public void onSuccess(HttpResult<CardEntity> object) {
						CardEntity entity = object.getResult();
						Message msg = new Message();
						msg.obj = entity;
						msg.what = mWaht;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onError(Throwable t) {
						mHandler.sendMessage(mHandler.obtainMessage(mWaht));
					}

					@Override
					public void onFail(String code, String message) {
						mHandler.sendMessage(mHandler.obtainMessage(mWaht));
					}
				}));
	}

}

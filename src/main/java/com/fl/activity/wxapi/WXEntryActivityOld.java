/*
 * Receives callbacks from the WeChat open SDK and closes itself once a response arrives. onCreate
 * registers the app and hands the launching intent to the SDK, which then calls onResp on this
 * activity. onResp logs an auth code on success, then acts on the prefix of the response's
 * transaction string: it either just finishes, finishes and broadcasts, or broadcasts the error
 * code for payment listeners.
 */
package com.fl.activity.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.model.order.BuildKeystoryInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ui.RootActivity;
import com.widget.Lg;

public class WXEntryActivityOld extends RootActivity implements IWXAPIEventHandler {

	public static final String TRANSACTION_GET_SEND_RED = "getSendRed";
	public static final String TRANSACTION_SEND_RED = "getRed";
	public static final String SHARE_SUCCESS = "shareSuccess";
	public static final String TRANSACTION_SEND_DISCIPLE = "SendalletGetDiscipleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both Exception and Error are caught and only logged, so a failing SDK setup leaves the
		// activity open without calling finish.
		try {
			super.onCreate(savedInstanceState);
			String appid = BuildKeystoryInfo.wxAppId;

			IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

			api.registerApp(appid);
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			Lg.e("WXEntryActivity_onCreate_Exception:" + e.toString());
		} catch (Error e) {
			Lg.e("WXEntryActivity_onCreate_Error:" + e.toString());
		}
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp result) {
		BaseResp resp;
		Lg.e("WXEntryActivity%s", "WXEntryActivity" + result.toString() + result.transaction);
		// Only a successful auth response is handled here. Every other code or type falls through
		// to the transaction check below, which runs for all responses, including after this
		// finish.
		switch (result.errCode) {
		case BaseResp.ErrCode.ERR_OK: {
			switch (result.getType()) {

			case ConstantsAPI.COMMAND_SENDAUTH: {
				resp = result;
				String code = ((SendAuth.Resp) resp).code;
				Lg.e("code:" + code);
				this.finish();
				break;
			}

			}

			break;
		}
		}
		if (result.transaction.startsWith("RedPacketDetailsActivity2")) {
			this.finish();
		} else if (result.transaction.startsWith(TRANSACTION_SEND_DISCIPLE)) {
			this.finish();
		} else if (result.transaction.startsWith("SocialSharingPopuwindow")) { // 社交分享关闭当前页面
			this.finish();
		} else if (result.transaction.startsWith("newPos")) { 
			finish();
			sendBroadcast(new Intent("com.mowin.tsz.newPosAction"));
		} else {
			// The error code is sent as text, so errCode 0 becomes the extra "0" under key
			// WXPayType on the wei_xin_zhi_fu action.
			String respCode = result.errCode + "";
			Intent weChatIntent = new Intent("wei_xin_zhi_fu");
			Lg.e("respCode:" + respCode);
			weChatIntent.putExtra("WXPayType", respCode);
			sendBroadcast(weChatIntent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}

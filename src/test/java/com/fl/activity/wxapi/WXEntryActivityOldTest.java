package com.fl.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.App;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WeChat's answer to a payment reaches the paying screen: the callback screen sends it as the
 * broadcast the screens register for through WXPay, with the answer code under WXPayType.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXEntryActivityOldTest {

    private final List<String> seen = new ArrayList<>();

    private void pay(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        // the filter com.util.Pay.WXPay.onRegisterReceiver gives the paying screens' receivers
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction() + ":" + intent.getStringExtra("WXPayType"));
            }
        }, new IntentFilter("wei_xin_zhi_fu"));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // com.util.Pay.WXPay tags its request with this transaction
        resp.transaction = "Pay_AccountActivitycom.util.Pay.WXPay";
        WXEntryActivityOld screen = Robolectric.buildActivity(WXEntryActivityOld.class).create().get();
        screen.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidAnswerReachesThePayingScreen() {
        pay(BaseResp.ErrCode.ERR_OK);
        assertEquals(1, seen.size());
        assertEquals("wei_xin_zhi_fu:0", seen.get(0));
    }

    @Test
    public void aCancelledPaymentReachesItToo() {
        pay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("wei_xin_zhi_fu:-2", seen.get(0));
    }
}

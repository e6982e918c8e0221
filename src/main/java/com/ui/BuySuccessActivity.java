/*
 * Shows the purchase-success screen, and a back press leads to the wallet screen.
 */
package com.ui;

import android.content.Intent;

import com.ManagerStartAc;
import com.fl.activity.R;

public class BuySuccessActivity extends BaseActivity{


    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_buy_success);
        setTitle("购买成功");


}

    @Override
    public boolean onBack() {
        // Back opens the wallet with an empty argument and returns true without calling finish
        // here.
        ManagerStartAc.toMyWalletAc(getBaseContext(),"");
        return true;
    }
}

/*
 * Displays a store's name, logo, deposit and a second image from a JSON string passed in the
 * store_data extra. initView inflates the layout and then calls getIntentData, which parses the
 * extra with GsonUtil and fills the bound views.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fl.activity.R;
import com.model.dto.DetailStoreDTO;
import com.model.dto.DetailStoreInfoDTO;
import com.util.BitmapUtil;
import com.util.GsonUtil;

/**
 * 功能：展示店铺信息
 */
public class StoreDataActivity extends BaseActivity {
    @Bind(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_promise_price)
    TextView tvPromisePrice;
    @Bind(R.id.iv_supplier)
    ImageView ivSupplier;
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_store_data);
        // Called after setContentView so the layout holding these views is in place before they
        // are filled.
        getIntentData();
        setBGColor("#fff6f6f6");
        setTitle("店铺信息");
    }


    private void getIntentData() {
        String storeData = getIntent().getStringExtra("store_data");
        // A missing or empty extra leaves every view with its layout default.
        if (!TextUtils.isEmpty(storeData)) {
            DetailStoreDTO detailStoreDTO = GsonUtil.GsonToBean(storeData, DetailStoreDTO.class);
            DetailStoreInfoDTO storeInfoDTO = detailStoreDTO == null ? null : detailStoreDTO.getStore_info();
            // Parsing can yield null for the DTO or for its store_info; either case returns before
            // any view is touched.
            if (detailStoreDTO == null || storeInfoDTO == null) {
                return;
            }
            tvStoreName.setText(storeInfoDTO.getName());
            int defRoundCenter = getResources().getDimensionPixelSize(R.dimen.x30);
            BitmapUtil.loadImgAllWithRoundCorners(this, ivStoreLogo, R.drawable.yundian__logo_icon, storeInfoDTO.getLogopath(), defRoundCenter, true);
            tvPromisePrice.setText(storeInfoDTO.getDeposit());
            // This image comes from the outer DTO's defaults_supplier, not from store_info.
            BitmapUtil.loadImgAll(this,ivSupplier,R.drawable.phicomm,detailStoreDTO.getDefaults_supplier(),true);
        }
    }
}

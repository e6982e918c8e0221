/*
 * Shows a pager of articles fetched from the server and shares the one on the current page to a
 * chosen platform. onCreate sets up the pager and then requests the article list; each returned
 * item becomes one web-view page and is kept in Shares at the same index. A share tap sets
 * shareType and calls doShare, which asks the server for a share URL for the selected article;
 * when that reply arrives, shareTypeDo hands URL, text and type to ShareUtil, with umShareListener
 * receiving the outcome.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.ShareContentModel;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonViewPagerAdapter;
import com.ui.fragment.SoftWenWebviewFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.ShareUtil;
import com.util.StrUtil;
import com.util.UrlUtils;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoftWenActivity extends BaseActivity {
    @Bind(R.id.vp_softwen)
    ViewPager vp_softwen;
    /**
     * Passed to the pager adapter in loadView; getSoftList clears and refills this list and then
     * notifies the adapter.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private CommonViewPagerAdapter commonViewPagerAdapter;
    /**
     * Numeric platform code set by viewClick (1, 2, 3 or 4), sent to the server as share_type and
     * passed to ShareUtil.doShareURL.
     */
    private int shareType = 1;
    private String shareStr = "";
    /**
     * Index of the visible page, updated by the page listener; it indexes Shares because page m
     * was built from Shares item m. Starts at 0 so sharing works before any swipe.
     */
    private int selectIndex = 0;

    private String img;
    private String softStr = "";
    private String skuIdStr = "";
    private String skuModel = "";

    private String shareContext = "";

    @Override
    protected boolean checkIntent(Intent intent) {
        // A missing extra leaves the field null; the request builders prefix softStr and skuIdStr
        // with "", so a null becomes the text "null" in the parameter.
        softStr = intent.getStringExtra("soft_string");
        skuIdStr = intent.getStringExtra("soft_sku_id_str");
        skuModel = intent.getStringExtra("soft_product");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_wen);
        setTitle("分享软文");
        // loadView runs first so commonViewPagerAdapter exists when the article list reply is
        // handled.
        loadView();
        getSoftList();
    }

    @OnClick({R.id.ll_wx_share_friend, R.id.ll_wx_share, R.id.ll_xl_share, R.id.ll_qq_share,
            R.id.ll_more_share
    })
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_share:
                //分享到微信朋友
                shareType = 1;
                doShare();
                break;
            case R.id.ll_wx_share_friend:
                //微信朋友圈
                shareType = 2;
                doShare();
                break;
            case R.id.ll_qq_share:
                shareType = 4;
                doShare();
                break;
            case R.id.ll_xl_share:
                //新浪
                shareType = 3;
                doShare();
                break;
            default:
                break;
        }
    }

    public void shareTypeDo() {
        // shareStr and shareContext are both filled by the time this runs: doShare sets
        // shareContext right after starting the request, and the reply that sets shareStr is
        // delivered later on the main thread.
        ShareUtil.doShareURL(shareType, this, umShareListener, img, "蜂雷", shareContext, shareStr, false);
        switch (shareType) {
            case 1:
                //分享到微信好友
                break;
            case 2:
                //分享到微信朋友圈
                break;
        }
    }

    public void doShare() {
        // Does nothing until getSoftList has stored at least one article.
        if (Shares != null && Shares.size() > 0) {
            String serial_number = Shares.get(selectIndex).getSerial_number();
            getData(serial_number);
            this.shareContext=Shares.get(selectIndex).getContent();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from platform apps launched for a share so UMShareAPI can complete
        // shares that return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享的回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Start is ignored; result, error and cancel each pass their own label to Lg.e and Ts.s.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Lg.e("友盟___onResult");
            Ts.s("友盟___onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Lg.e("友盟___onError");
            Ts.s("友盟___onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Lg.e("友盟___onCancel");
            Ts.s("友盟___onCancel");
        }
    };

    public void loadView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter is created over mFragmentList while it is still empty; pages appear when
        // getSoftList refills it.
        vp_softwen.setAdapter(commonViewPagerAdapter = new CommonViewPagerAdapter(fragmentManager, mFragmentList));
        vp_softwen.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Lg.e("SoftWenActivity:"+position);
                selectIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The parameter shadows the softStr field, so the soft parameter here carries the article's
     * serial number from doShare, not the intent extra.
     */
    public void getData(String softStr) {
        final HashMap<String, String> parms = new HashMap<>();
        // initrequest_check fills parms first; the keys put afterwards overwrite any of the same
        // name.
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("sku_id", "" + skuIdStr);
        parms.put("soft", "" + softStr);
        parms.put("share_type", "" + shareType);
        FLRetrofitUtil.getRxApiService().getShareUrl(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            String resultstr = t.string();
                            Lg.e("changeMessage_sendsysmsg" + resultstr);
                            if (null == resultstr || resultstr.trim().equals("")) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(resultstr);
                            //先判断返回是是否有值
                            String status = jsonObject.optString("status", "");
                            String msg = jsonObject.optString("msg", "");
                            JSONObject resultObj = jsonObject.optJSONObject("result");
                            // Success needs both a status of "0" and a result object; any other
                            // reply is ignored without feedback.
                            if (resultObj != null && status.trim().equals("0")) {
                                //成功
                               shareStr = resultObj.optString("url", "");
                                // When StrUtil.isVoid accepts the returned url the share starts;
                                // otherwise the user is told the link cannot be used.
                                if(StrUtil.isVoid(shareStr)){
                                    shareTypeDo();
                                }else {
                                    Ts.s("分享的连接不可用");
                                }
                            }
                        } catch (Exception E) {
                            // Parse errors and exceptions thrown inside shareTypeDo end up here
                            // and are only printed.
                            E.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("changeMessage_sendsysmsg" + e.toString());

                    }
                });

    }

    List<ShareContentModel> Shares ;
    public void  getSoftList(){
        // Shares is replaced with a new empty list before the request, so doShare sees nothing to
        // share until this reply arrives.
        Shares=new ArrayList<>();
        final HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("soft", "" + softStr);
        FLRetrofitUtil.getRxApiService().getSoftList(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<List<ShareContentModel>>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<List<ShareContentModel>> t) {
                        t.getResult();
                        try {
                            Lg.e("laodGoods:" + GsonUtil.toJson(t));
                            // A non-"0" status returns before mFragmentList is touched, so the
                            // existing pages stay.
                            if (null == t || !t.getStatus().trim().equals("0")) {
                                return;
                            }
                            List<ShareContentModel> listBians = t.getResult();
                            // Both lists are cleared together and refilled in the same order,
                            // keeping page m and Shares item m paired; an empty result leaves both
                            // empty.
                            mFragmentList.clear();
                            Shares.clear();
                            if (listBians != null && listBians.size() > 0) {
                                for (int m = 0; m < listBians.size(); m++) {
                                    mFragmentList.add(SoftWenWebviewFragment.newInstance(UrlUtils.ChangeString(listBians.get(m).getContent())));
                                }
                                if(commonViewPagerAdapter!=null) {
                                    commonViewPagerAdapter.notifyDataSetChanged();
                                }
                                // Shares is filled after the adapter is notified, but within this
                                // same main-thread callback, so no tap can see one list filled and
                                // not the other.
                                Shares.addAll(listBians);
                            }
                        } catch (Exception E) {
                            Lg.e("SoftWenActivity_errow:"+E.toString());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("SoftWenActivity_onFail"+e.toString());
                    }
                });
    }
}

/*
 * Shows a headline page in a WebView loaded from the url extra with true appended, and adds a
 * share icon to the title bar. Tapping it sends a logged-out user to login; otherwise the
 * invitation check decides between the superior-binding screen and a share window whose link ends
 * in false instead. Back steps through the WebView history first, then starts the accepted jump
 * intent or finishes.
 */
package com.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.ixsavo.api.mine.InvitationCodeRegisterApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.umeng.socialize.UMShareAPI;
import com.util.ShareUtil;
import com.util.UIUtil;
import com.widget.PopuWindows.ShareAllWin;

/**
 * 首页Web 页面
 */
public class HomeHeadLineWebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_activity_web_view_rootView)
    RelativeLayout rootView;

    /**
     * baseUrl is the raw url extra, and url and the shared link add true or false to it; a missing
     * extra makes both begin with the text null.
     */
    private String baseUrl,url,imageUrl,shareContentStr;

    private Intent jumpIntent;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Always returns true, so no intent is rejected here; the nested jump intent is kept only
        // if toOwnActivityIntent accepts it.
        jumpIntent = toOwnActivityIntent(intent.getParcelableExtra("jump_intent"));
        imageUrl = intent.getStringExtra("imageUrl");
        shareContentStr = intent.getStringExtra("shareContentStr");
        return true;
    }

    /**
     * Returns null unless the intent resolves to an activity in this app's package; otherwise the
     * component is set explicitly and the URI grant flags are removed before returning it.
     */
    private Intent toOwnActivityIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return null;
        }
        intent.setComponent(component);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_web_view);
        setTitle("头条详情");
        baseUrl = getIntent().getStringExtra("url");
        url = baseUrl + "true"; //默认载入时带可分享的标识
        UIUtil.setWebViewConfig(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        webView.loadUrl(url);
        // A new icon is added each time this runs; its click checks login first, since the
        // invitation request sends the user name and check code.
        setRightTitleView().setOnClickListener(v -> {
            if (App.Companion.isLogin()) {
                doInvitationCodeRegister();
            }else {
                ManagerStartAc.toLoginAc(getInstance);
            }
        });
    }

    /**
     * The icon is right-aligned in the title bar's right view with an x30 margin and returned so
     * the caller can attach the listener.
     */
    private ImageView setRightTitleView() { //设置右边的图标
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.btn_right);
        imageView.setImageResource(R.mipmap.share_headline);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.rightMargin = getResources().getDimensionPixelSize(R.dimen.x30);
        getRightView().addView(imageView, lp1);
        return imageView;
    }

    //手机返回键交给onBackPressed处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Returning true consumes the back key; other keys keep the default handling and its
        // result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView pause and resume follow the activity's own lifecycle calls.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * 验证邀请信息
     */
    public void doInvitationCodeRegister() {
        // A true result opens the superior-binding screen; false or null shows the share window
        // anchored to rootView, with the link ending in false, or sends the user to login if the
        // session ended after the tap.
        InvitationCodeRegisterApi api = new InvitationCodeRegisterApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean check) {
                if(check != null && check) {
                    ManagerStartAc.toBundingSuperior(getInstance);
                } else {
                    if(App.Companion.isLogin()) {
                        ShareAllWin shareAllWin = new ShareAllWin(getInstance, baseUrl + "false", imageUrl, shareContentStr);
                        shareAllWin.showShare(rootView,false);
                    }else {
                        ManagerStartAc.toLoginAc(getInstance);
                    }
                }
            }
        }, this);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are also passed to UMShareAPI so the share SDK receives its callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        // 在Activity中执行回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) { //隐藏分享窗口
            disShareLayout();
        }
    }

    @Override
    protected void onDestroy() { //释放掉WebView
        // The WebView is detached from its parent before destroy and the field is nulled so later
        // calls skip it; the share API is released after super.onDestroy.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) { //webView 有回退时先回退
            webView.goBack();
        } else {
            // With no WebView history left, super runs first, then the jump intent starts, or the
            // screen finishes when there is none.
            super.onBackPressed();
            if (jumpIntent != null) {
                startActivity(jumpIntent);
            } else {
                finish();
            }
        }
    }

    /**
     * 隐藏分享布局
     */
    private void disShareLayout(){
        // The dialog is the static one held by ShareUtil; nothing happens when none is set.
        BottomSheetDialog dialog = ShareUtil.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}

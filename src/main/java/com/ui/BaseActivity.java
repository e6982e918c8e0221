/*
 * Base screen that builds its own vertical root in code (title bar, one-pixel divider, content
 * frame) and routes every setContentView call into that frame, binding ButterKnife afterwards.
 * onCreate registers the screen with App and builds the root. It then runs checkIntent and, only
 * if that passes, initView, both initData forms and initEvent. The back arrow and backView_onclik
 * both ask onBack first. Touch dispatch can hide the keyboard for listed input ids, and onResume
 * and onPause report the page to MobclickAgent.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.App;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import com.util.ClickUtil;

/**
 * 页面基类：标题栏、页面栈、初始化流程（checkIntent → initView → initData → initEvent）
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /** 当前页面，给需要Context/Activity的地方用 */
    public BaseActivity getInstance;
    /**
     * The getInstance field and this helper are both set at the start of onCreate, so they are
     * null in constructors and field initializers.
     */
    public ClickUtil clickUtil;
    /** 标题文字 */
    public TextView titleView;
    /** 为false时由页面内的fragment统计页面 */
    protected boolean noUmengPageName = true;
    /** 交给页面内fragment回发消息的Handler（主线程） */
    protected Handler perHandler = new Handler();

    /**
     * These five views are created in initRootView and are null before onCreate runs it.
     * showTitle, setBGColor, setBottomLine, getRightView and setContentView all rely on them.
     */
    private LinearLayout rootLayout;
    private RelativeLayout titleBar;
    private LinearLayout rightView;
    private View bottomLine;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInstance = this;
        clickUtil = new ClickUtil();
        // Registration comes before checkIntent, so a screen that finishes early still sits in
        // App's list until onDestroy removes it.
        App.addActivity(this);
        // Must run before checkIntent and initView, because setContentView writes into
        // contentLayout, which is null until this builds it.
        initRootView();
        // A false result finishes the screen and returns, so none of the init hooks run.
        if (!checkIntent(getIntent())) {
            finish();
            return;
        }
        initView();
        // Both initData forms run, the Bundle one first; savedInstanceState is null on a fresh
        // start.
        initData(savedInstanceState);
        initData();
        initEvent();
    }

    /** 当前页面 */
    public BaseActivity getInstance() {
        return this;
    }

    /**
     * 检查启动参数，返回false时关闭页面
     */
    protected abstract boolean checkIntent(Intent intent);

    protected void initView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    private void initRootView() {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.WHITE);
        int barHeight = dp(48);

        ImageView back = new ImageView(this);
        back.setScaleType(ImageView.ScaleType.CENTER);
        // Borrows the theme's up-arrow drawable; the TypedArray must be recycled after it is read.
        TypedArray a = obtainStyledAttributes(new int[]{com.fl.activity.R.attr.homeAsUpIndicator});
        back.setImageDrawable(a.getDrawable(0));
        a.recycle();
        back.setColorFilter(Color.parseColor("#333333"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // hideSoftInput runs in either case. onBackButtonClick, which finishes by default,
                // runs only when onBack returns true.
                if (onBack()) {
                    onBackButtonClick(v);
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(back, backParams);

        titleView = new TextView(this);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(getTitle());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins equal to the bar height keep the centered title clear of the square back button
        // on the left, and match it on the right.
        titleParams.leftMargin = barHeight;
        titleParams.rightMargin = barHeight;
        titleBar.addView(titleView, titleParams);

        rightView = new LinearLayout(this);
        rightView.setOrientation(LinearLayout.HORIZONTAL);
        rightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Screens add their own buttons to this container through getRightView.
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightView, rightParams);

        rootLayout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        bottomLine = new View(this);
        bottomLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Height is one raw pixel, not one dp.
        rootLayout.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        contentLayout = new FrameLayout(this);
        // Height 0 with weight 1 lets the content frame take all the height left under the bar and
        // divider.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Calls the superclass method directly, because the override would try to add rootLayout
        // into its own child contentLayout.
        super.setContentView(rootLayout);
    }

    /**
     * Converts dp to pixels and truncates: 48 dp at density 1.33 gives 63.84, which becomes 63 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 页面布局放在标题栏下方 */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the page layout instead of stacking on it.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
        // Binds only after the views exist, so ButterKnife can find them.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
        ButterKnife.bind(this);
    }

    /** Android sends the title once more after onCreate: a text the screen gave titleView itself stays */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The text is read before super, so whatever super's title pass writes through
        // onTitleChanged is then overwritten.
        CharSequence shown = titleView.getText();
        super.onPostCreate(savedInstanceState);
        titleView.setText(shown);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards calls made before initRootView has created titleView.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** 显示或隐藏标题栏 */
    public void showTitle(boolean show) {
        // Bar and divider use GONE, so the content frame grows into the freed space.
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 页面自带标题栏时隐藏基类的标题栏 */
    public void setHasNoTitle() {
        showTitle(false);
    }

    /** 页面背景色，如 "#fff6f6f6" */
    public void setBGColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, for example
        // "f6f6f6" without the leading #.
        rootLayout.setBackgroundColor(Color.parseColor(color));
    }

    /** 标题栏下的分隔线：View.VISIBLE / View.GONE */
    public void setBottomLine(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /** 标题栏右侧的容器 */
    public ViewGroup getRightView() {
        return rightView;
    }

    /**
     * 标题栏返回键按下时先调用；返回true才执行onBackButtonClick
     */
    public boolean onBack() {
        return true;
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    /** 页面自带的返回视图被点按时调用 */
    public void backView_onclik() {
        if (onBack()) {
            finish();
        }
    }

    /**
     * 这些id的输入框以外的地方被点按时收起键盘
     */
    public int[] hideSoftByEditViewIds() {
        // The default of null turns the keyboard check in dispatchTouchEvent off, and an empty
        // array does the same.
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        // Only the first press of a gesture is checked, not moves or lifts.
        if (ids != null && ids.length > 0 && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // Acts only when a listed field has focus and the press lands outside it.
            if (focus != null && isOneOf(focus, ids) && !isTouchInView(focus, ev)) {
                boolean onOther = false;
                // A press on another listed field keeps the keyboard shown, since focus is only
                // moving between inputs.
                for (int id : ids) {
                    View v = findViewById(id);
                    if (v != null && isTouchInView(v, ev)) {
                        onOther = true;
                        break;
                    }
                }
                if (!onOther) {
                    hideSoftInput();
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the tap.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOneOf(View view, int[] ids) {
        for (int id : ids) {
            if (view.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private boolean isTouchInView(View view, MotionEvent ev) {
        Rect rect = new Rect();
        // Uses screen coordinates, which match getRawX and getRawY.
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    private void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // getSystemService may return null, hence the check.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the flag true, the page is reported under the class's simple name, for example
        // "CSApplyActivity".
        if (noUmengPageName) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (noUmengPageName) {
            // Must mirror the onPageStart call in onResume with the same name.
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy, and also for screens closed by a failed
        // checkIntent.
        App.removeActivity(this);
        super.onDestroy();
    }
}

/*
 * A guide screen: a ViewPager shows one page per entry in images, each with a background loaded
 * through GlideUtil, and every page after the first has a button that opens the main activity and
 * closes this one. A start text view gets pressed-colour feedback from a touch listener, and
 * start(View) performs the same navigation as the page button. loadView builds a show and a hide
 * animation set, and compressImage re-encodes a bitmap as JPEG until it is no larger than about
 * 100 KB.
 */
package com.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.util.GlideUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TargetActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * The trailing braces make this an anonymous ArrayList subclass; it starts empty, and the page
     * count follows its size.
     */
    private ArrayList<Integer> images = new ArrayList<Integer>() {
    };
    private TextView startButton;

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_target);
        loadView();
        loadDaata();

    }

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    private void loadView() {

        // Children share this set's interpolator and 200 ms duration: fade from transparent to
        // opaque while scaling from half to full size about the centre.
        showAnimation = new AnimationSet(true);
        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new AccelerateInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        showAnimation.addAnimation(alphaAnimation);
        showAnimation.addAnimation(scaleAnimation);

        // The reverse: fade out while growing to 1.5 times the size about the centre.
        hideAnimation = new AnimationSet(true);
        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new AccelerateInterpolator());

        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        hideAnimation.addAnimation(alphaAnimation1);
        hideAnimation.addAnimation(scaleAnimation1);
    }

    private void loadDaata() {

        // Must run after setContentView in initView, or the lookups return null.
        startButton = (TextView) findViewById(R.id.start_botton);

        startButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startButton.setTextColor(getResources().getColor(R.color.light_gray));
                        break;
                    // Cancel shares the reset so the colour returns to white when the gesture is
                    // cancelled instead of lifted.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startButton.setTextColor(getResources().getColor(R.color.white_color));
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vpGuide);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps up to five pages on each side of the current one alive, so they are not re-created
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new GuidePageAdapter());
    }

    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division makes the test pass only from 101 × 1024 = 103,424 bytes; 103,000 bytes
        // gives 100 and ends the loop. The first pass re-encodes at 100 again, then 90, 80 and so
        // on.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // Decoding the final bytes yields a new bitmap carrying the JPEG quality loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * 此类用于滑动引导页出个viewpage
     */
    public class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Pages are the views themselves, so isViewFromObject compares by identity with the
            // object instantiateItem returns.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to viewPager below; viewPager is the
            // container passed in here.
            View view = getLayoutInflater().inflate(R.layout.guide_page, container, false);
            final ImageView goHome = (ImageView) view.findViewById(R.id.iv_go_home);
            final ImageView guideBackgroud = (ImageView) view.findViewById(R.id.iv_guide_bcg);
            GlideUtil.loadImgAll(TargetActivity.this, guideBackgroud, R.mipmap.pc_go_home,
                    images.get(position), true);
            // The first page hides the go-home button; every later page shows it.
            if (position == 0) {
                goHome.setVisibility(View.GONE);
            } else {
                goHome.setVisibility(View.VISIBLE);
            }
            viewPager.addView(view);
            goHome.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String userinfo = "userInfo";// 用户信息
                    SharedPreferences preferences = getSharedPreferences(
                            userinfo, MODE_PRIVATE);
                    boolean isLogin = preferences.getBoolean("isLogin", false);
                    String userId = preferences.getString("userId", null);
                    String verifyCode = preferences.getString("verifyCode", null);

                    // finish() closes the guide after the main activity is started, so back does
                    // not return here.
                    ManagerStartAc.toMainAc(TargetActivity.this);
                    finish();
                }
            });
            return view;
        }
    }

    /**
     * Public with a View parameter, the form used for click handlers declared in layouts; it opens
     * the main activity and closes this one, as the page button does.
     */
    public void start(View view) {
        String userinfo = "userInfo";// 用户信息
        SharedPreferences preferences = getSharedPreferences(
                userinfo, MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean("isLogin", false);
        String userId = preferences.getString("userId", null);
        String verifyCode = preferences.getString("verifyCode", null);

        ManagerStartAc.toMainAc(this);
        finish();
    }
}

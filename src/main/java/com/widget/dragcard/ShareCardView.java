/*
 * Shows a horizontally paged set of image cards, with a row of dot indicators and optional
 * automatic advancing. setCardData copies the entries and sets pageCount. It then builds a
 * CardAdapter, whose constructor relies on that pageCount to create one dot per card, and restarts
 * the timer. A daemon Timer posts MSG_NEXT to mHandler, which calls next() on the handler's
 * thread. Touching the pager pauses the timer until the finger lifts, and each page selection,
 * whether from a swipe or from next(), highlights the matching dot and refreshes visibility.
 */
package com.widget.dragcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Ralbebex.ToFmClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.CommonUtil;
import com.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShareCardView extends FrameLayout implements android.support.v4.view.ViewPager.OnPageChangeListener {
    private Context mContext;
    private String storeId;

    private ViewPager mViewPager;

    private CardAdapter mAdapter;

    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ViewGroup mViewGroup;

    private static final int MSG_NEXT = 1;
    private int mFocusImageId, mUnfocusImageId;
    private int frequency;
    /**
     * Number of cards from the last setCardData. The adapter's getCount, its dot sizing and next()
     * all read it, so it must be set before a CardAdapter is built.
     */
    private int pageCount;
    private boolean isFragmemt;


    /**
     * List owned by this view and refilled by setCardData. The adapter keeps a reference to this
     * same list, not a copy.
     */
    private ArrayList<HomeDataListNewEntity> cardItem;
    private ToFmClickListener toFmClickListener;

    public ShareCardView(Context context) {
        this(context, null);
    }

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Inflated with a null root, so the layout's root layout_ attributes are ignored and
        // addView gives it FrameLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share_cardview, null);
        addView(view);
        mViewPager = view.findViewById(R.id.slide_viewPager);
        mViewGroup = view.findViewById(R.id.slide_viewGroup);

        mFocusImageId = R.drawable.gray_radius;
        mUnfocusImageId = R.drawable.white_radius;
        // The true argument reverses the drawing order. ScaleTransformer reduces each page's
        // height as it leaves the centre.
        mViewPager.setPageTransformer(true, new ScaleTransformer());
        mViewPager.setPageMargin(DensityUtil.dip2px(context, 10f));

        CommonUtil.controlViewPagerSpeed(mContext, mViewPager, 500);
        mViewPager.setOnPageChangeListener(this);
        // A Handler built without a Looper binds to the constructing thread's looper. Timer ticks
        // from the background Timer thread therefore become next() calls on that thread, where the
        // ViewPager may be changed.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_NEXT:
                        next();
                        break;
                }
                super.handleMessage(msg);
            }

            ;

        };
        // Pauses auto-advance while the user drags and resumes it on release. Returning false
        // leaves the event for the ViewPager to handle the swipe itself.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimer();
                        break;
                }
                return false;
            }
        });

        cardItem = new ArrayList<>();
    }

    /**
     * A null list keeps the previously held cards, while the other settings are still replaced.
     * frequency is the auto-advance period in seconds, and 0 turns auto-advance off.
     */
    public void setCardData(List<HomeDataListNewEntity> cardItem, String storeId, boolean isFragmemt, ToFmClickListener toFmClickListener, int frequency) {
        this.storeId = storeId;
        this.frequency = frequency;
        this.isFragmemt = isFragmemt;
        this.toFmClickListener = toFmClickListener;

        if (cardItem != null) {
            this.cardItem.clear();
            this.cardItem.addAll(cardItem);
        }

        pageCount = this.cardItem.size();
        mAdapter = new CardAdapter(this.cardItem);
        mViewPager.setAdapter(mAdapter);
        mAdapter.select(0);
        mViewPager.setCurrentItem(0);
        // Keeps every card's page alive, so scrolling never destroys and re-inflates a card (for 5
        // cards the limit is 6).
        mViewPager.setOffscreenPageLimit(pageCount + 1);
        // Needed even though startTimer stops first: startTimer returns early when frequency is 0
        // or the list is empty, and only this call cancels the old timer in that case.
        stopTimer();
        startTimer();
    }

    /**
     * Leaves any running timer untouched when frequency is 0 or there are no cards. Otherwise it
     * replaces any old timer with a new one.
     */
    public void startTimer() {
        if(frequency==0){//定时不为0才开启
            return;
        }
        if(cardItem.size()==0){
            return;
        }
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        mTimer = new Timer(true);
        // Delay and period are both in milliseconds: frequency 3 gives a first advance after 3000
        // ms, then one every 3000 ms. Timer(true) runs on a daemon thread that only posts a
        // message.
        mTimer.schedule(mTimerTask, frequency * 1000, frequency * 1000);
    }

    /**
     * Also drops any MSG_NEXT already queued, so a tick posted just before stopping does not
     * advance the page afterwards.
     */
    public void stopTimer() {
        mHandler.removeMessages(MSG_NEXT);
        if(null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if(null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Expects pageCount > 0, which the timer path guarantees because startTimer skips an empty
     * list. With 3 cards, item 2 advances to item 0.
     */
    public void next() {
        int next = mViewPager.getCurrentItem();
        next = (next + 1) % pageCount; // after the last card comes the first again
        mViewPager.setCurrentItem(next);
    }


    /**
     * Hides the whole view when getCount is zero or less, which happens only before any adapter is
     * set.
     */
    public void refresh() {
        if(getCount() <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one to the adapter's count, so after setCardData the result is at least 1, even for an
     * empty list.
     */
    public int getCount() {
        return mAdapter != null ? (mAdapter.getCount() + 1) : 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row in step with the current page, including pages reached through next().
        mAdapter.select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One page per card, keyed by its own inflated view. The constructor also rebuilds the dot row
     * in mViewGroup.
     */
    public class CardAdapter extends PagerAdapter {
        private List<HomeDataListNewEntity> lrCardItems = new ArrayList<>();
        private LayoutInflater inflater;
        private ArrayList<ImageView> mPoints = new ArrayList<>();

        private CardAdapter(List<HomeDataListNewEntity> cardItem) {
            inflater = LayoutInflater.from(mContext);
            this.lrCardItems = cardItem;


            setItems();
        }

        @Override
        public int getCount() {
            // Uses the outer pageCount, which setCardData sets before this adapter is built.
            return pageCount ;
        }


        /**
         * Each dot starts unfocused, and its 15 left margin is in raw pixels.
         */
        private ImageView newPoint() {
            ImageView ivPoint = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = 15;
            ivPoint.setLayoutParams(params);
            ivPoint.setBackgroundResource(mUnfocusImageId);

            return ivPoint;
        }


        private void setLRCard(View view, int lrCardItemPos) {
            // An out-of-range position falls back to a fresh empty entity, so the view and its
            // click handler are still set up.
            HomeDataListNewEntity newEntity = lrCardItems.size() > lrCardItemPos ? lrCardItems.get(lrCardItemPos) : new HomeDataListNewEntity();

            ImageView iconIv = view.findViewById(R.id.icon_iv);

            // Glide is started only on the main thread and only with a non-null context. Otherwise
            // the image is not loaded, but the click listener is still attached.
            if (mContext!=null&& android.os.Looper.myLooper()== android.os.Looper.getMainLooper()){
                Glide.with(mContext)
                        .load(newEntity.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 8, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.mipmap.drag_card_error_image)//加载错误的图片
                        .error(R.mipmap.drag_card_error_image)//加载失败
                        .into(iconIv);
            }

            iconIv.setOnClickListener(new HomeClickListener(toFmClickListener, isFragmemt, mContext, newEntity, storeId));
        }

        /**
         * Grows or trims the dot list to pageCount, dropping from the front, then re-adds every
         * dot so the row matches the cards. A fresh adapter starts with no dots, so 4 cards give 4
         * new dots.
         */
        private void setItems() {
            while (mPoints.size() < pageCount) {
                mPoints.add(newPoint());
            }
            while (mPoints.size() > pageCount) {
                mPoints.remove(0);
            }
            mViewGroup.removeAllViews();
            for (ImageView pv: mPoints) {
                mViewGroup.addView(pv);
            }
            mViewPager.setCurrentItem(0);
            select(0);
        }


        /**
         * Highlights the dot at pos modulo the dot count, so pos 5 with 4 dots lights dot 1, then
         * updates visibility. With no dots, only visibility changes.
         */
        public void select(int pos) {
            if (mPoints.size() > 0) {
                int currentPos = pos % mPoints.size();
                for (int i = 0; i < mPoints.size(); i ++) {
                    if (i == currentPos) {
                        mPoints.get(i).setBackgroundResource(mFocusImageId);
                    } else {
                        mPoints.get(i).setBackgroundResource(mUnfocusImageId);
                    }
                }
            }
            refresh();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated view itself as the page key, so a reference
            // comparison identifies it.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The container supplies layout params here, but attachment is left to the explicit
            // addView below.
            View inflate = inflater.inflate(R.layout.layout_share_lrcard, container, false);
            setLRCard(inflate, position);

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

    }
}

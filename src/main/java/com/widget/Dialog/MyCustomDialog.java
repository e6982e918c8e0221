/*
 * Builds and shows centered AlertDialogs from stored values: texts, two click listeners, an
 * optional theme and a list of strings. Setters only record values; each show method reads them
 * when called, inflates its own layout, fills the views, creates the dialog with the chosen theme,
 * shows it and removes the window's decor padding. The last dialog created is kept in dialogs so
 * dismiss() can close it, and showTimeDownView also starts a countdown on the confirm button that
 * closes the dialog when it runs out. Button clicks only forward to the stored listeners; no show
 * method closes its dialog on a click.
 */
package com.widget.Dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.App;
import com.fl.activity.R;
import com.model.mine.RedPackageInfoEntity;
import com.ui.adapter.CouponDialogAdapter;
import com.util.ClipboardUtil;
import com.util.StrUtil;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

public class MyCustomDialog {

    private Context mContext;
    private String contentText;
    private String positiveButtonText;
    private String negativeButtonText;
    private String titleText;
    private View.OnClickListener positiveClick;
    private View.OnClickListener negativeClick;
    /**
     * -1 means no theme was chosen, and the show methods then use R.style.MyDialog.
     */
    private int resStyle = -1;
    private CouponDialogAdapter mCouponDialogAdapter;
    /**
     * Only one countdown is tracked at a time; starting a new one cancels the previous.
     */
    private CountDownTimer timer;
    private TimeDownFinish timeDownFinish;
    /**
     * Starts empty and is replaced by reference in the list constructor; only showListView reads
     * it.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Root of the layout inflated by the most recent show call, stored through setView.
     */
    private View view;
    /**
     * Overwritten by every show call, so dismiss() can reach only the most recently shown dialog.
     */
    AlertDialog dialogs = null;

    public MyCustomDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A resStyle of -1 here behaves like the one-argument constructor and keeps the default theme.
     */
    public MyCustomDialog(Context mContext,int resStyle) {
        this.mContext = mContext;
        this.resStyle = resStyle;
    }

    /**
     * The list is kept by reference, so its contents at the time showListView runs are what the
     * adapter receives.
     */
    public MyCustomDialog(Context mContext,List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public int getResStyle() {
        return resStyle;
    }

    /**
     * Takes effect only for dialogs shown afterwards; an already created dialog keeps the theme it
     * was built with.
     */
    public void setResStyle(int resStyle) {
        this.resStyle = resStyle;
    }

    public String getContentText() {
        return contentText;
    }

    /**
     * Unlike most text setters here it returns nothing, so it cannot be chained.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public Context getmContext() {
        return mContext;
    }

    public MyCustomDialog setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public MyCustomDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public MyCustomDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public MyCustomDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    /**
     * In the text-button dialogs this listener is attached only if positiveButtonText passes the
     * StrUtil.isVoid check at show time; showListView uses it for its close view without that
     * check.
     */
    public MyCustomDialog setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
        return this;
    }

    public View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    public MyCustomDialog setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
        return this;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 取消对话框
     */
    public MyCustomDialog dismiss(){
        // Does nothing when no dialog has been shown or the last one is already closed; returns
        // this for chaining.
        if(dialogs!=null && dialogs.isShowing()){
            dialogs.dismiss();
        }
        return this;
    }


    /**
     * 双按钮dialog
     */
    public AlertDialog showView() {
        // Returns null and shows nothing when mContext is null; otherwise returns the dialog
        // already on screen.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_normal_layout,null);
            // Each text is written into its view only when StrUtil.isVoid returns true for it;
            // otherwise the layout's own text stays.
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if
                    (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }
            // The click handler is set inside this branch, so without a passing positiveButtonText
            // the confirm view gets no handler. It reads positiveClick when clicked, so a listener
            // set after showing still takes effect.
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            // Falls back to R.style.MyDialog unless a style other than -1 was given.
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            // Gravity and decor padding are applied to the window after show(); zero padding
            // removes the default inset around the inflated view.
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     * 隐藏内容区域的dialog
     */
    public AlertDialog showNoContentView() {
        // Same flow as showView, except the content area is hidden, so contentText is never used.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_normal_layout,null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            ((LinearLayout)view.findViewById(R.id.content)).setVisibility(View.GONE);
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     * 带有定时器的dialog
     */
    public AlertDialog showTimeDownView() {
        // Same as showView plus a four-second countdown on the confirm view that closes the dialog
        // when it ends.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_normal_layout,null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.tv_message_dialog_close)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            // The confirm view must be a Button in this layout, since the cast throws
            // ClassCastException otherwise. Each tick overwrites its label, replacing
            // positiveButtonText.
            startCountDownTime(4, (Button) view.findViewById(R.id.tv_message_confirm), dialogs);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     *  单按钮的弹出
     */
    public AlertDialog showOneButtonView() {
        // Uses the single-button layout, so negativeButtonText and negativeClick are ignored.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_wanjia_success_layout,null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     * 展示list
     */
    public AlertDialog showListView() {
        // Shows datas as a vertical list with a close view; title, content and button texts are
        // not used.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon_list_layout,null);
            RecyclerView rv_dialog = (RecyclerView) view.findViewById(R.id.rv_dialog);
            rv_dialog.setLayoutManager(new LinearLayoutManager(mContext));
            mCouponDialogAdapter = new CouponDialogAdapter(mContext, datas);
            rv_dialog.setAdapter(mCouponDialogAdapter);
            // The close view only forwards to positiveClick and does not dismiss, so the caller's
            // listener has to call dismiss() for the dialog to go away.
            view.findViewById(R.id.close_dialog).setOnClickListener(v -> {
                if (positiveClick != null) {
                    positiveClick.onClick(v);
                }
            });
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Width is set after show() to 88% of the screen width, truncated to whole pixels: a
            // 1080 px wide screen gives (int) 950.4 = 950.
            WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
            localLayoutParams.width = (int) (App.Companion.getScreenWidth() * 0.88);
            dialog.getWindow().setAttributes(localLayoutParams);
        }
        return dialog;
    }
    /**
     * 展示兑换码的单按钮dialog
     */
    public AlertDialog showOneButtonChangeCodeView(RedPackageInfoEntity entity) {
        // entity is dereferenced right away, so it must not be null.
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_code_layout,null);
            LinearLayout ll_message_change_code = (LinearLayout) view.findViewById(R.id.ll_message_change_code);
            TextView tv_message_change_code = (TextView) view.findViewById(R.id.tv_message_change_code);
            TextView tv_message_code_copy = (TextView) view.findViewById(R.id.tv_message_code_copy);
            ll_message_change_code.setVisibility(View.VISIBLE);
            tv_message_change_code.setText(entity.getChangeCode());
            // Copies whatever the code view currently shows, which is the change code set above,
            // through ClipboardUtil, then calls Ts.s with a message.
            tv_message_code_copy.setOnClickListener(v -> {
                ClipboardUtil.copy(tv_message_change_code.getText().toString(),mContext);
                Ts.s("已经复制到剪贴板");
            });
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
            localLayoutParams.width = (int) (App.Companion.getScreenWidth() * 0.88);
            dialog.getWindow().setAttributes(localLayoutParams);
        }
        return dialog;
    }

    /**
     * Like showOneButtonView, but when StrUtil.isVoid is false for contentText the message view
     * gets a fixed default message instead of the layout's text.
     */
    public AlertDialog showOneButtonViewHasContent() {
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_wanjia_success_layout,null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }else {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText("已成功为您开通了“星河理财”的账号，请注意查收短信！");
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     * Like showOneButtonView, but when StrUtil.isVoid is false for contentText the message view is
     * hidden.
     */
    public AlertDialog showOneButtonViewHasNoContent() {
        AlertDialog dialog = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_wanjia_success_layout,null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setText(contentText);
            }else {
                ((TextView) view.findViewById(android.support.design.R.id.message)).setVisibility(View.GONE);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.tv_message_confirm)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            setView(view);
            int res = R.style.MyDialog;
            if (resStyle != -1){
                res = resStyle;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,res);
            dialog = builder.setView(view).create();
            dialogs = dialog;
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        return dialog;
    }

    /**
     * Counts down countTime seconds with one tick per second, writing the remaining whole seconds
     * into the button label and closing the dialog at the end.
     */
    private void startCountDownTime(long countTime, Button button, AlertDialog dialog) {
        // Any earlier timer is cancelled before a new one replaces the field.
        if (timer != null) {
            timer.cancel();
        }
        // Times are in milliseconds: countTime 4 gives 4000 ms in total and 1000 ms ticks. Each
        // tick truncates, so 2500 ms left shows as 2.
        timer = new CountDownTimer(countTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Lg.i("确定（"+(l / 1000)+")");
                button.setText("确定（"+(l / 1000)+"）");
            }
            @Override
            public void onFinish() {
                // The finish callback runs before the dialog is dismissed.
                if (timeDownFinish != null){
                    timeDownFinish.timeDownFinish();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        // The dismiss listener captures this timer rather than the field, so closing an older
        // dialog cannot cancel a newer countdown that has since replaced timer. It also replaces
        // any dismiss listener already set on that dialog.
        final CountDownTimer current = timer;
        if (dialog != null) {
            dialog.setOnDismissListener(d -> current.cancel());
        }
        timer.start();
    }

    /**
     * Cancelling stops both the label updates and the automatic dismissal. Dismissing the dialog
     * also cancels its timer.
     */
    public void stopCoundtDownTime(){
        // Does nothing when no countdown has been started.
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * Called once when a countdown runs out, before its dialog is dismissed; a cancelled countdown
     * never calls it.
     */
    public interface TimeDownFinish{
        void timeDownFinish();
    }

    /**
     * Read only when a countdown finishes, so it can be set before or after showTimeDownView.
     */
    public void setTimeDownListener(TimeDownFinish timeDownListener) {
        this.timeDownFinish = timeDownListener;
    }
}

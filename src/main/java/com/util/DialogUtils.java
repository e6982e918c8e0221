/*
 * Builds and shows Android modal dialogs through static helpers. Each helper either fills in a
 * custom dialog wrapper or inflates a layout into an AlertDialog, wires button listeners, shows
 * the dialog and then limits how it can be dismissed. Most helpers build inside a lock on the
 * DialogUtils class, so concurrent callers construct dialogs one at a time; several simple helpers
 * skip the lock. Layout-based dialogs size their window from the App.Companion screen dimensions,
 * usually 88 percent of the width. Nothing is kept between calls: each dialog is captured only by
 * its own click listeners, which dismiss it and forward the clicked View to the caller, in an
 * order that varies per helper.
 */
package com.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.App;
import com.fl.activity.R;
import com.model.threeEightFour.ShopDecorateMethodEntity;
import com.ui.BaseActivity;
import com.ui.adapter.ShopSpecialtyFitmentAdapter;
import com.widget.Dialog.CommonCustomDialog;
import com.widget.Dialog.MyCustomDialog;
import com.widget.imageShow.Info;
import com.widget.imageShow.PhotoView;
import com.widget.recyclerview.MyLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/** 对话框帮助类 */
public class DialogUtils {

    /**
     * Shows a standard AlertDialog with the fixed labels 取消 on the negative button and 确定 on the
     * positive button. Each button passes its DialogInterface and button index to the matching
     * listener, which is called without a null check, so a null listener throws
     * NullPointerException when its button is pressed. The platform dialog dismisses itself after
     * either button.
     */
    public static void showDialog(Context context, String title, String msg, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", (dialog, which) -> cancelListener.onClick(dialog, which));
        builder.setPositiveButton("确定", (dialog, which) -> okListner.onClick(dialog, which));
        builder.show();
    }

    /**
     * Shows a MyCustomDialog with a title and a message that only its buttons can close. The
     * oktext label and oklistener go to the wrapper's negative button, and canceltext and
     * cancellistener go to its positive button. Each handler runs the caller's listener first,
     * skipping it when null, and then dismisses.
     */
    public static void showProgressDialog(final Context context, String titel, String msg, String oktext, final View.OnClickListener oklistener, String canceltext,
                                          final View.OnClickListener cancellistener, final boolean isBackCancel) {
        // Every helper that locks here shares this class-level monitor, so dialog construction
        // from concurrent callers is serialized. The lock does not stop two calls from showing two
        // dialogs one after the other.
        synchronized (DialogUtils.class) {
            MyCustomDialog dialog = new MyCustomDialog(context);
            dialog.setTitleText(titel);
            dialog.setContentText(msg);
            dialog.setNegativeButtonText(oktext);
            // The caller's callback runs while the dialog is still on screen; the dismiss follows
            // it.
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null && dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText(canceltext);
            dialog.setPositiveClick(v -> {
                if (cancellistener != null) {
                    cancellistener.onClick(v);
                }
                if (dialog != null && dialog != null) {
                    dialog.dismiss();
                }
            });

            // The cancel flags are set on the AlertDialog returned by showView, not on the
            // wrapper. With both flags false, the back key and outside touches leave the dialog
            // open, so only the two buttons close it.
            AlertDialog dialogs = dialog.showView();
            if (dialog != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Same flow as showProgressDialog, but built on CommonCustomDialog. setContentText is skipped
     * when content is null or an empty string, so the wrapper's content is left untouched in that
     * case.
     */
    public static void showCommonDialog(final Context context, String titel, String content, String oktext, final View.OnClickListener oklistener, String canceltext,
                                        final View.OnClickListener cancellistener) {
        synchronized (DialogUtils.class) {
            CommonCustomDialog dialog = new CommonCustomDialog(context);
            dialog.setTitleText(titel);
            // TextUtils.isEmpty returns true for both null and "", so either value skips the
            // content.
            if (!TextUtils.isEmpty(content)) {
                dialog.setContentText(content);
            }
            dialog.setNegativeButtonText(oktext);
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText(canceltext);
            dialog.setPositiveClick(v -> {
                if (cancellistener != null) {
                    cancellistener.onClick(v);
                }
                if (dialog != null && dialog != null) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialogs = dialog.showView();
            // The flags are applied only when showView returns a dialog; a null return leaves
            // nothing to configure.
            if (dialogs != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Identical to the View-listener showCommonDialog, except that the AlertDialog from showView
     * is returned. The caller can then dismiss it or query it later, and receives null if showView
     * returned null.
     */
    public static AlertDialog showCommonAlertDialog(final Context context, String titel, String content, String oktext, final View.OnClickListener oklistener, String canceltext,
                                        final View.OnClickListener cancellistener) {
        synchronized (DialogUtils.class) {
            CommonCustomDialog dialog = new CommonCustomDialog(context);
            dialog.setTitleText(titel);
            if (!TextUtils.isEmpty(content)) {
                dialog.setContentText(content);
            }
            dialog.setNegativeButtonText(oktext);
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText(canceltext);
            dialog.setPositiveClick(v -> {
                if (cancellistener != null) {
                    cancellistener.onClick(v);
                }
                if (dialog != null && dialog != null) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialogs = dialog.showView();
            if (dialogs != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
            // The return happens inside the synchronized block, and the lock is released as the
            // method exits.
            return dialogs;
        }
    }

    /**
     * Same as showCommonDialog with View listeners, but displayed through showCenterView instead
     * of showView.
     */
    public static void showCommonCenterDialog(final Context context, String titel, String content, String oktext, final View.OnClickListener oklistener, String canceltext,
                                        final View.OnClickListener cancellistener) {
        synchronized (DialogUtils.class) {
            CommonCustomDialog dialog = new CommonCustomDialog(context);
            dialog.setTitleText(titel);
            if (!TextUtils.isEmpty(content)) {
                dialog.setContentText(content);
            }
            dialog.setNegativeButtonText(oktext);
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText(canceltext);
            dialog.setPositiveClick(v -> {
                if (cancellistener != null) {
                    cancellistener.onClick(v);
                }
                if (dialog != null && dialog != null) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialogs = dialog.showCenterView();
            if (dialogs != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Title-only variant of the MyCustomDialog flow. No message is set and showNoContentView
     * displays it. Each button runs the caller's listener (when non-null) and then dismisses.
     */
    public static void showAttentionDialog(final Context context, String titel, String oktext, final View.OnClickListener oklistener, String canceltext,
                                           final View.OnClickListener cancellistener) {
        synchronized (DialogUtils.class) {
            MyCustomDialog dialog = new MyCustomDialog(context);
            dialog.setTitleText(titel);
            dialog.setNegativeButtonText(oktext);
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText(canceltext);
            dialog.setPositiveClick(v -> {
                if (cancellistener != null) {
                    cancellistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialogs = dialog.showNoContentView();
            if (dialogs != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Shows a fixed-size dialog whose body is a WebView loading url, with a single commit button.
     * UIUtil.setWebViewConfigAu configures the WebView before loadUrl, so the configuration is in
     * place for the first load.
     */
    public static void showAuthenticationEnterpriseDialog(final Context context,String url,  final View.OnClickListener oklistener) {
        synchronized (DialogUtils.class) {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_authentication_enterprise_hint,null);
            WebView textViewMsg = layout.findViewById(R.id.tvTip);
            Button button = layout.findViewById(R.id.btn_commit);
            UIUtil.setWebViewConfigAu(textViewMsg);
            textViewMsg.loadUrl(url);

            // The builder applies the R.style.MyDialog theme. The Window adjusted below belongs to
            // the dialog produced by create(), which exists before show() is called.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The height is half the screen height and the width 88 percent of the screen width,
            // both truncated by the int cast. On a 1080 x 1920 screen that gives 950 x 960 pixels,
            // since 1080 * 0.88 = 950.4.
            attributes.height = (int) (App.Companion.getScreenHeight() * 0.5);
            attributes.width = (int) (App.Companion.getScreenWidth() * 0.88);
            window.setAttributes(attributes);
            // Both cancel flags are set before show(), so the dialog is never closable by the back
            // key or an outside touch; only the button closes it.
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            // The listener is attached after show(). Here the dialog is dismissed before
            // oklistener runs, which is the reverse of the order used by the MyCustomDialog
            // helpers.
            button.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
            });
        }
    }

    /**
     * Works like showAuthenticationEnterpriseDialog with the rule layout and a close icon instead
     * of a button. Only the width is fixed, at 88 percent of the screen; the window height
     * attribute is left as it was.
     */
    public static void showRule(final Context context,String url,  final View.OnClickListener oklistener) {
        synchronized (DialogUtils.class) {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_rule_hint,null);
            WebView textViewMsg = layout.findViewById(R.id.tvTip);
            ImageView button = layout.findViewById(R.id.ivRuleClose);
            UIUtil.setWebViewConfigAu(textViewMsg);
            textViewMsg.loadUrl(url);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            Window window = dialogs.getWindow();
            // Centre gravity together with zero decor padding lets the 88 percent width be
            // measured without the window's own inset.
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (App.Companion.getScreenWidth() * 0.88);
            window.setAttributes(attributes);
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            button.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
            });
        }
    }

    /**
     * Shows an image-only dialog from a fixed layout, closable only through its ivClose icon. The
     * dialog is shown first, then its window is stretched to full width with wrapped height and
     * its decor padding is cleared, so the content reaches the screen edges.
     */
    public static void showPhotoWithHead(final Context context) {
        synchronized (DialogUtils.class) {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_authentication_with_head_exmple,null);
            ImageView textViewMsg = layout.findViewById(R.id.ivClose);
            // The R.style.DialogActivity theme is used here and in the other image and red-packet
            // dialogs, instead of MyDialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogActivity);
            AlertDialog dialogs = builder.setView(layout).create();
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            // Any exception raised while adjusting the window is swallowed. The dialog is already
            // visible at this point, so it stays on screen with whatever size it had.
            try{
                Window window = dialogs.getWindow();
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }catch (Exception e){}

            textViewMsg.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            });
        }
    }





    /**
     * Shows a PhotoView of the given drawable inside a full-width dialog, animating it from and
     * back to the position described by imgInfo. The background mBg fades in over 300 ms when the
     * dialog opens. On close it fades out and is then set INVISIBLE.
     */
    public static void showPhotoView(Context context, final Drawable drawable, final Info imgInfo) {
        synchronized (DialogUtils.class) {
            // Two alpha animations are created on every call: inn goes from 0 to 1 and out from 1
            // to 0, each lasting 300 ms.
            AlphaAnimation inn = new AlphaAnimation(0f, 1f);
            AlphaAnimation out = new AlphaAnimation(1f, 0f);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_auto_img,null);
            ImageView mBg = layout.findViewById(R.id.mBg);
            PhotoView phView = layout.findViewById(R.id.phView);
            phView.setScaleType(ImageView.ScaleType.FIT_XY);
            phView.setAdjustViewBounds(true);
            FrameLayout mParent = layout.findViewById(R.id.mParent);
            inn.setDuration(300);
            out.setDuration(300);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // An AlphaAnimation without fillAfter only changes drawing while it runs, so
                // hiding mBg once the fade ends keeps it from reappearing at full opacity.
                @Override
                public void onAnimationEnd(Animation animation) {
                    mBg.setVisibility(View.INVISIBLE);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogActivity);
            AlertDialog dialogs = builder.setView(layout).create();
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            try{
                Window window = dialogs.getWindow();
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }catch (Exception e){}

            // The drawable, the background fade and animaFrom are all started after the dialog is
            // shown and its window sized.
            phView.setImageDrawable(drawable);
            mBg.startAnimation(inn);
            mBg.setVisibility(View.VISIBLE);
            mParent.setVisibility(View.VISIBLE);
            phView.animaFrom(imgInfo);
            phView.enable();
            // Tapping the image starts the close sequence. The background fade and animaTo run
            // together, and the dialog is dismissed only inside the animaTo completion callback,
            // after mParent has been hidden.
            phView.setOnClickListener(v -> {
                mBg.startAnimation(out);
                phView.animaTo(imgInfo, () -> {
                    mParent.setVisibility(View.GONE);
                    dialogs.dismiss();
                });
            });
        }
    }

    /**
     * Shows the red-packet prompt with two action buttons and a close icon. The back key and
     * outside touches are both disabled, so the dialog closes only through its own controls.
     */
    public static void redPackageOpenHint(final Context context, final View.OnClickListener sendRed,  final View.OnClickListener openShop) {
        synchronized (DialogUtils.class) {

            //填充布局
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_open_red_package,null);
            Button btnSend = layout.findViewById(R.id.btnSendRedPackage);
            Button btnOpen = layout.findViewById(R.id.btnOpenShop);
            ImageView textViewMsg = layout.findViewById(R.id.ivClose);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogActivity);
            AlertDialog dialogs = builder.setView(layout).create();
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            try{
                Window window = dialogs.getWindow();
                window.setGravity(Gravity.CENTER);
                // The decor view gets 40-pixel padding on the left and right of a MATCH_PARENT
                // window. On a 1080 px wide screen this leaves the content 1000 px wide. The
                // values are raw pixels, not dp.
                window.getDecorView().setPadding(40, 0, 40, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }catch (Exception e){}

            //红包点击事件
            btnSend.setOnClickListener(sendRed);
            //开店按钮事件
            btnOpen.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                // openShop is called after the dismiss and without a null check, so callers must
                // pass a listener. sendRed, by contrast, is attached to its button directly and
                // leaves the dialog open.
                openShop.onClick(v);
            });
            //关闭按钮
            textViewMsg.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            });
        }
    }

    /**
     * One-button notice with the fixed title 提示 and the button label 我知道了; the button only
     * dismisses. This helper takes no class lock.
     */
    public static void showPaymentDetailHint(final Context context,String contentStr) {
        MyCustomDialog dialog = new MyCustomDialog(context);
        dialog.setTitleText("提示");
        dialog.setContentText(contentStr);
        dialog.setPositiveButtonText("我知道了");
        dialog.setPositiveClick(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        AlertDialog showView = dialog.showOneButtonView();
        // The flags are applied to the AlertDialog returned by showOneButtonView without a null
        // check, so that call must return a dialog.
        showView.setCanceledOnTouchOutside(false);
        showView.setCancelable(false);
    }

    /**
     * Two-button notice. The positive button, with the fixed label 我知道了, only dismisses. The
     * negative button, labelled negativeStr, dismisses and then runs onClickListener when it is
     * non-null.
     */
    public static void showPaymentDetailNoAuHint(final Context context, String contentStr, String negativeStr, final View.OnClickListener onClickListener) {
        MyCustomDialog dialog = new MyCustomDialog(context);
        dialog.setTitleText("提示");
        dialog.setContentText(contentStr);
        dialog.setPositiveButtonText("我知道了");
        dialog.setPositiveClick(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButtonText(negativeStr);
        dialog.setNegativeClick(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if(onClickListener != null){
                onClickListener.onClick(v);
            }
        });
        // showView returns the AlertDialog that receives the cancel flags. As with
        // showPaymentDetailHint, it is used without a null check.
        AlertDialog showView = dialog.showView();
        showView.setCanceledOnTouchOutside(false);
        showView.setCancelable(false);
    }

    /**
     * Builds the same kind of notice from a raw layout instead of MyCustomDialog. The title is
     * fixed to 提示 and the message is contentStr. Each button label has a fallback used when the
     * caller passes none.
     */
    public static void showPaymentDetailNoAuHintRecharge(final Context context, String contentStr, String leftStr, final View.OnClickListener onClickListener, String rightStr, final View.OnClickListener rightClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_paymen_agree_layout,null);
        TextView tvTitle = layout.findViewById(android.support.v4.R.id.title);
        TextView tvContent = layout.findViewById(android.support.design.R.id.message);
        Button positiveButton = layout.findViewById(2131297422);
        Button negativeButton = layout.findViewById(2131297385);
        tvTitle.setText("提示");
        tvContent.setText(contentStr);
        // A caller label is used only when StringUtils.isNotEmpty accepts it. Otherwise the left
        // button falls back to 不再提醒 and the right button to 我知道了.
        if(StringUtils.isNotEmpty(leftStr)){
            positiveButton.setText(leftStr);
        }else{
            positiveButton.setText("不再提醒");
        }
        if(StringUtils.isNotEmpty(rightStr)){
            negativeButton.setText(rightStr);
        }else{
            negativeButton.setText("我知道了");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
        AlertDialog dialogs = builder.setView(layout).create();
        dialogs.show();
        // Gravity and padding are adjusted after show(). No explicit width or height is set for
        // this window.
        Window window = dialogs.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setCancelable(false);
        dialogs.show();

        negativeButton.setOnClickListener(v -> {
            if (dialogs != null) {
                dialogs.dismiss();
            }
            if(rightClickListener != null){
                rightClickListener.onClick(v);
            }
        });
        // Both buttons dismiss before forwarding. The left button reports to onClickListener and
        // the right button to rightClickListener, and either listener may be null.
        positiveButton.setOnClickListener(v -> {
            dialogs.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }



    /**
     * Like showDialog, but the caller supplies the button labels. Both listeners are invoked
     * without a null check, so each must be non-null for its button to work.
     */
    public static void showCommonDialog(Context context, String title, String msg, String cancelText, String okText, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(cancelText,(dialog, which) -> cancelListener.onClick(dialog, which));
        builder.setPositiveButton(okText, (dialog, which) -> okListner.onClick(dialog, which));
        builder.show();
    }


    /**
     * Shows the cart count dialog at half the screen height and 88 percent of its width, like
     * showAuthenticationEnterpriseDialog. The positive button dismisses and then calls oklistener
     * when it is non-null. The negative button only dismisses.
     */
    public static void showCartCountEditDialog(final Context context, String url, final View.OnClickListener oklistener) {
        synchronized (DialogUtils.class) {

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_cart_count_edit_layout,null);
            Button positiveButton = layout.findViewById(2131297422);
            Button negativeButton = layout.findViewById(2131297385);
            TextView txt_reduce = layout.findViewById(R.id.txt_reduce);
            TextView txt_add = layout.findViewById(R.id.txt_add);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = (int) (App.Companion.getScreenHeight() * 0.5);
            attributes.width = (int) (App.Companion.getScreenWidth() * 0.88);
            window.setAttributes(attributes);
            // Cancel flags are set before show(), so only the two buttons close this dialog.
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();

            positiveButton.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
            });
            negativeButton.setOnClickListener(v -> {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            });
        }
    }


    /**
     * Shows the shop decoration details across the full screen width and height taken from
     * App.Companion. The head and foot texts come from info, and info.getList() feeds a vertical
     * RecyclerView.
     */
    public static void shopSpecialtyFitment(final BaseActivity context, ShopDecorateMethodEntity info){
        synchronized (DialogUtils.class){
            View layout = LayoutInflater.from(context).inflate(R.layout.pop_shop_specialty_view, null);
            TextView tvHead = layout.findViewById(R.id.tvHead);
            TextView tvFoot = layout.findViewById(R.id.tvbottom);
            RecyclerView recyclerView = layout.findViewById(R.id.recyclerUpdate);
            ImageView imageView = layout.findViewById(R.id.ivSpecialtyClosePop);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            // Only the top of the decor view is padded, by the amount UIUtil.dipToPixels returns
            // for 50 with this context. This pushes the content down while the rest of the window
            // stays full size.
            window.getDecorView().setPadding(0, UIUtil.dipToPixels(context,50), 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = App.Companion.getScreenHeight();
            attributes.width = App.Companion.getScreenWidth();
            window.setAttributes(attributes);
            tvHead.setText(info.getHead());
            tvFoot.setText(info.getFoot());

            recyclerView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Items are separated by white dividers of size 20, built with the flexible-divider
            // library. The colour is resolved through ContextCompat from R.color.white.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .color(ContextCompat.getColor(context, R.color.white))
                    .size(20).build());
            recyclerView.setAdapter(new ShopSpecialtyFitmentAdapter(context,info.getList()));
            // The close icon is the only way out, because back and outside-touch cancellation are
            // disabled just below.
            imageView.setOnClickListener((view)->{if(dialogs!=null){dialogs.dismiss();}});
            dialogs.setCancelable(false);
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.show();



        }
    }

    /**
     * Shows a share card with the shop name, logo, QR image and description, each supplied by the
     * caller. The images are loaded through GlideUtil, the logo with R.mipmap.shop_activate_btn
     * and the QR image with 0 as their resource arguments. Cancelable stays at its default and
     * outside touches are enabled, so the card can be closed with the back key or a tap outside.
     */
    public static void shopSpecialtyHomeShareQRcode(final BaseActivity context, String name,String logoPath,String qrCode,String qrDes){
        synchronized (DialogUtils.class){
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_heigh_shop_share_, null);
            ImageView ivlogo = layout.findViewById(R.id.ivlogo);
            TextView tvName = layout.findViewById(R.id.tvHead);
            ImageView ivQRcode = layout.findViewById(R.id.ivQRcode);
            TextView tvShareDes = layout.findViewById(R.id.tvShareDes);
            ImageView imageView = layout.findViewById(R.id.ivSpecialtyClosePop);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);


            AlertDialog dialogs = builder.setView(layout).create();
            tvName.setText(name);
            tvShareDes.setText(qrDes);
            GlideUtil.uploadCircleImage(context,ivlogo,R.mipmap.shop_activate_btn,logoPath,true);
            GlideUtil.loadImgAll(context,ivQRcode,0,qrCode,true);

            // The dialog is shown before its window is centred, unpadded and set to 88 percent of
            // the screen width. The width change reaches the visible window through setAttributes.
            dialogs.show();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (App.Companion.getScreenWidth() *0.88);
            window.setAttributes(attributes);

            dialogs.setCanceledOnTouchOutside(true);



        }
    }



    /**
     * Status prompt built from pop_auth_status, with the title, content and button label supplied
     * by the caller. The button dismisses and then invokes listener when it is non-null; the close
     * icon only dismisses. Because cancelable is left at its default and outside touches are
     * enabled, the back key and a tap outside also close it.
     */
    public static void authenticationStatus(final BaseActivity context, String title, String content,String btnStr,final View.OnClickListener listener){
        synchronized (DialogUtils.class){
            View layout = LayoutInflater.from(context).inflate(R.layout.pop_auth_status, null);
            TextView ivTitle = layout.findViewById(android.support.v4.R.id.title);
            TextView tvContent = layout.findViewById(android.support.design.R.id.message);
            Button btn = layout.findViewById(2131297422);
            ImageView ivColse = layout.findViewById(R.id.ivSpecialtyClosePop);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            ivTitle.setText(title);
            tvContent.setText(content);
            btn.setText(btnStr);
            // Dismissing before the callback means the listener runs with this dialog already
            // closing.
            btn.setOnClickListener((view)->{dialogs.dismiss();if(listener!=null)listener.onClick(view);});
            ivColse.setOnClickListener((view)->{dialogs.dismiss();});
            dialogs.show();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (App.Companion.getScreenWidth() *0.88);
            window.setAttributes(attributes);

            dialogs.setCanceledOnTouchOutside(true);
        }

    }

    /**
     * Uses the same layout and button wiring as authenticationStatus, but hides the close icon, so
     * the button, the back key or an outside tap close the dialog. The content goes through
     * UIUtil.colorTextView together with the substring 1分钟 and R.color.red.
     */
    public static void updateStore(final BaseActivity context, String title, String content,String btnStr,final View.OnClickListener listener){
        synchronized (DialogUtils.class){
            View layout = LayoutInflater.from(context).inflate(R.layout.pop_auth_status, null);
            TextView ivTitle = layout.findViewById(android.support.v4.R.id.title);
            TextView tvContent = layout.findViewById(android.support.design.R.id.message);
            Button btn = layout.findViewById(2131297422);
            ImageView ivColse = layout.findViewById(R.id.ivSpecialtyClosePop);
            ivColse.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            ivTitle.setText(title);
            UIUtil.colorTextView(tvContent,content,"1分钟",R.color.red);
            btn.setText(btnStr);
            btn.setOnClickListener((view)->{dialogs.dismiss();if(listener!=null)listener.onClick(view);});
            ivColse.setOnClickListener((view)->{dialogs.dismiss();});
            dialogs.show();
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (App.Companion.getScreenWidth() *0.88);
            window.setAttributes(attributes);

            dialogs.setCanceledOnTouchOutside(true);
        }

    }

    /**
     * Shows a WebView that loads url in a window pinned to the bottom of the screen at full screen
     * width. Either the close icon or the submit text dismisses it, and so does a tap outside.
     */
    public static void goodsDetailService(final BaseActivity context, String url){
        synchronized (DialogUtils.class){
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_service, null);
            WebView tvMsg = layout.findViewById(R.id.tvTip);
            ImageView tvName = layout.findViewById(R.id.ivClose);
            TextView tvSubmit = layout.findViewById(R.id.tvSubmit);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
            AlertDialog dialogs = builder.setView(layout).create();
            tvMsg.loadUrl(url);
            dialogs.show();
            tvName.setOnClickListener((view)->{
                // The isShowing check turns a tap on an already closing dialog into a no-op
                // instead of a second dismiss.
                if(dialogs!=null&&dialogs.isShowing()){
                    dialogs.dismiss();
                }
            });
            tvSubmit.setOnClickListener((view)->{
                if(dialogs!=null&&dialogs.isShowing()){
                    dialogs.dismiss();
                }
            });
            Window window = dialogs.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is the full screen width, without the 0.88 factor used by the centred
            // dialogs here; height is not set.
            attributes.width = App.Companion.getScreenWidth();
            window.setAttributes(attributes);

            dialogs.setCanceledOnTouchOutside(true);
        }

    }


    /**
     * Call prompt with the fixed labels 呼叫 on the negative button and 取消 on the positive button.
     * Only the 呼叫 button forwards to oklistener, and it does so before dismissing; 取消 only
     * dismisses.
     */
    public static void callPhoneDialog(final Context context, String titel, final View.OnClickListener oklistener) {
        synchronized (DialogUtils.class) {
            MyCustomDialog dialog = new MyCustomDialog(context);
            dialog.setTitleText(titel);
            dialog.setNegativeButtonText("呼叫");
            dialog.setNegativeClick(v -> {
                if (oklistener != null) {
                    oklistener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonText("取消");
            dialog.setPositiveClick(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });

            // showNoContentView is used because no message is set. The flags on its result leave
            // the two buttons as the only way to close the dialog.
            AlertDialog dialogs = dialog.showNoContentView();
            if (dialogs != null) {
                dialogs.setCancelable(false);
                dialogs.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Title-only notice with a single 我知道了 button that dismisses it. It is displayed through
     * showOneButtonViewHasNoContent and, like showPaymentDetailHint, cannot be closed by the back
     * key or an outside touch.
     */
    public static void oneButtonDialog(final Context context, String titleText) {
        MyCustomDialog dialog = new MyCustomDialog(context);
        dialog.setTitleText(titleText);
        dialog.setPositiveButtonText("我知道了");
        // The button handler calls dismiss directly, without the null check the other helpers wrap
        // around it.
        dialog.setPositiveClick(v -> dialog.dismiss());
        AlertDialog showView = dialog.showOneButtonViewHasNoContent();
        showView.setCanceledOnTouchOutside(false);
        showView.setCancelable(false);
    }
}

/*
 * Adapts an RxJava stream of HttpResult values into ResponseCallBack calls, adding session
 * handling and toasts. onNext first reacts to special statuses: "999" clears stored user info and
 * schedules an offline dialog whose buttons run loginout, and "998" opens the superior-binding
 * screen. It then routes on status in a second, independent step, so those special statuses also
 * reach onFail. onError maps the throwable to a toast before forwarding it. loginout sends a
 * logout request and, on every outcome, resets the app and opens either the login screen or
 * MainFMScreen.
 */
package com.ixsavo.httpUtil;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.ixsavo.HttpResult;
import com.ixsavo.api.login.LoginoutApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.exception.ExceptionEngine;
import com.ixsavo.http.http.HttpLoginoutManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.ui.BaseActivity;
import com.ui.MainFMScreen;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.DeviceUtils;
import com.util.DialogUtils;
import com.util.LogUtil;
import com.widget.Lg;
import com.widget.Ts;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Routes HttpResult responses to a ResponseCallBack. Status "0" goes to onSuccess, all other
 * statuses go to onFail, and stream errors go to onError.
 */
public class ResponseObserver<T extends HttpResult> implements Observer<T> {

    private static final String TAG = "ResponseObserver";

    /**
     * Every path in onNext and onError calls this without a null check, so it must be non-null
     * from construction on.
     */
    public ResponseCallBack<T> mResponse;

    public ResponseObserver(ResponseCallBack<T> response) {
        super();
        this.mResponse = response;
    }

    @Override
    public void onNext(@NonNull final T t) {
        // A null value reports status "-1" to onFail and shows no toast.
        if (t == null) {
            mResponse.onFail("-1", "请求错误");
            return;
        }

        if (t instanceof HttpResult) {
            String statusStr = t.getStatus();
            if (null != statusStr && statusStr.equals("999")) {
                // For "999" the dialog is only scheduled here; the status check below still runs
                // and sends "999" to onFail.
                Lg.i("jy -  onNext -- ResponseObserver");
                // show the offline notice on the main thread
                final Observable<Integer> observable = Observable.just(1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer number) {
                        LogUtil.i("jy -  onNext -- just");

                        // The dialog attaches to the top activity of App's stack at the time call
                        // runs on the main thread.
                        final BaseActivity context = App.Companion.getActivityStackTop();
                        // Stored user info is cleared before the dialog shows, so it is gone
                        // whichever button the user taps and even if the dialog is never answered.
                        App.Companion.removeUserIndo();
                        DialogUtils.showProgressDialog(context, "下线通知", t.getMsg(),
                                "重新登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loginout(context, true);
                                    }
                                }, "退出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loginout(context, false);
                                    }
                                },false);

                    }
                });

            } else if (null != statusStr && statusStr.equals("998")) {
                // There is no return here: "998" navigates and then reaches the routing below,
                // where as a non-"0" status it gets a toast of its message and an onFail call.
                ManagerStartAc.toBundingSuperior(App.Companion.getInstance());
            }
        }

        // A null status is treated like any other non-"0" status. Only "0" counts
        // as success.
        if ("0".equals(t.getStatus())) {
            // Worked example: status "999" schedules the dialog above, skips this branch, gets no
            // toast because of the "999" check further down, and then reaches onFail("999", msg).
            mResponse.onSuccess(t);
            // Logging only; it runs after the callback, so a callback that throws skips it.
            if (null != t && null != t.getResult()) {
                Log.i("ResponseObserver", "result ============ " + t.getResult().toString());
            }
        } else {
            // A non-"0" response with a null message gets no toast, but still reaches onFail.
            if (null != t && null != t.getMsg()) {
                // The exact message CHECK_LOGIN_SIGN_ERROR is replaced by a string resource toast
                // for any status, including "999".
                if (t.getMsg().equals("CHECK_LOGIN_SIGN_ERROR")) {
                    Ts.s(R.string.str_user_information_expired);
                } else if (!TextUtils.equals("999", t.getStatus())) {//999是下线，会弹框，这里就不用吐司
                    Ts.s(t.getMsg());
                }
            }
            // onFail receives the raw status, which may be null, and the raw message, which may
            // also be null.
            mResponse.onFail(t.getStatus(), t.getMsg());
            if (null != t) {
                Log.i("ResponseObserver", "msg ============== " + t.getMsg());
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The stack trace is printed, ExceptionEngine's message is shown as a toast, and the
        // original throwable is forwarded to onError.
        e.printStackTrace();
        ApiException exception = ExceptionEngine.handleException(e);
        Ts.s(exception.getMsg());
        mResponse.onError(e);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Sends a logout request for the stored user; reLogin true leads to the login screen, false to
     * MainFMScreen.
     */
    private void loginout(final RxAppCompatActivity context, final boolean reLogin) {
        LoginoutApi api = new LoginoutApi(new HttpOnNextListener<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // This teardown is repeated in onError and onCustomError below, so the app is
                // reset and navigated away from whether the request succeeds or fails.
                UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null);

                App.Companion.getInstance().exit(true);
                // A failure to finish MainFMScreen is printed and swallowed so the navigation that
                // follows still happens.
                try {
                    App.Companion.finishActivity(MainFMScreen.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reLogin) {
                    ManagerStartAc.toLoginAc(context);
                } else {
                    context.startActivity(new Intent(context, MainFMScreen.class));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null);

                App.Companion.getInstance().exit(true);
                try {
                    App.Companion.finishActivity(MainFMScreen.class);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                if (reLogin) {
                    ManagerStartAc.toLoginAc(context);
                } else {
                    context.startActivity(new Intent(context, MainFMScreen.class));
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);

                UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null);

                App.Companion.getInstance().exit(true);
                try {
                    App.Companion.finishActivity(MainFMScreen.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (reLogin) {
                    ManagerStartAc.toLoginAc(context);
                } else {
                    context.startActivity(new Intent(context, MainFMScreen.class));
                }
            }
        }, context);
        // The request carries the stored check code and user name plus the phone model and system;
        // fromModule is always "2".
        api.setCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        api.setDevice(DeviceUtils.getPhoneModels());
        api.setDeviceInfo(DeviceUtils.getPhoneSystem());
        api.setFromModule("2");
        HttpLoginoutManager.getInstance().doHttpDeal(api);
    }

}

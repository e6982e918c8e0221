/*
 * Base RxJava observer for API calls that sends each emitted value to the subclass's onSuccess or
 * onFail, and reacts to two server status codes on the way. For an HttpResult, status "999"
 * schedules an offline dialog on the main thread whose two buttons both call loginout, "998" opens
 * the superior-binding screen, and any other status succeeds. Stream errors are turned into a
 * toast and then passed to onFail. loginout sends a logout request and, whatever its outcome,
 * resets the app and opens either the login screen or MainFMScreen.
 */
package com.ixsavo.httpUtil;

import android.content.Intent;
import android.view.View;

import com.App;
import com.ManagerStartAc;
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
 * Subclasses supply onSuccess and onFail; onCompleted does nothing, so all handling happens per
 * value in onNext or in onError.
 */
public abstract class BObserver<T> implements Observer<T> {

	public BObserver() {

	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		// The raw throwable is logged, ExceptionEngine maps it to an ApiException whose message is
		// shown as a toast, and the original throwable, not the mapped one, goes to onFail.
		Lg.e("error:" + e.toString());
		ApiException exception = ExceptionEngine.handleException(e);
		Ts.s(exception.getMsg());
		onFail(e);
	}

	@Override
	public void onNext(final T t) {
		// A null value goes to onFail with a Throwable whose message is "NULL"; any non-null value
		// that is not an HttpResult goes straight to onSuccess with no status check.
		if (t != null) {
			if (t instanceof HttpResult) {
				String statusStr = ((HttpResult) t).getStatus();
				// The null check comes first so a missing status falls through to onSuccess
				// instead of throwing.
				if (null != statusStr && statusStr.equals("999")) {
					LogUtil.i("jy -  onNext -- Observable");

					// show the offline notice on the main thread
					final Observable<Integer> observable = Observable.just(1).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread());
					observable.subscribe(new Action1<Integer>() {
						@Override
						public void call(Integer number) {

							LogUtil.i("jy -  onNext -- just");
							// The dialog is attached to whichever activity is on top of App's
							// stack when call runs, which may differ from the screen that made the
							// request.
							final BaseActivity context = App.Companion.getActivityStackTop();

							DialogUtils.showProgressDialog(context, "下线通知", ((HttpResult) t).getMsg(),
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

					// onFail runs right after scheduling the dialog and does not wait for it to
					// appear or for the user to pick a button.
					onFail(new Throwable("NULL"));
				} else if (null != statusStr && statusStr.equals("998")) {
					// For "998" the screen is started from the application instance, and onSuccess
					// still runs, so the caller handles the result as usual.
					ManagerStartAc.toBundingSuperior(App.Companion.getInstance());
					onSuccess(t);
				} else {
					onSuccess(t);
				}
			} else {
				onSuccess(t);
			}
		} else {
			onFail(new Throwable("NULL"));
		}
	}

	/**
	 * Sends a logout request for the stored user; reLogin picks where the user lands afterwards:
	 * true opens the login screen, false opens MainFMScreen.
	 */
	private void loginout(final RxAppCompatActivity context, final boolean reLogin) {
		LoginoutApi api = new LoginoutApi(new HttpOnNextListener<Boolean>() {
			@Override
			public void onNext(Boolean aBoolean) {
				// All three listener callbacks (reply, error, custom error) run this same
				// teardown, so the app resets even when the logout request fails.
				UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null);

				App.Companion.getInstance().exit(true);
				// A failure to finish MainFMScreen is printed and ignored so the navigation below
				// still runs.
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

	public abstract void onSuccess(T result);

	public abstract void onFail(Throwable e);
}

/*
 * A subclass fixes a base-URL resource and a header mode; callers may first call putDataStr and
 * then call doHttpDeal with an Api. doHttpDeal builds a fresh RemoteService whose interceptor
 * signs each request. It subscribes to the Api's Observable on the io scheduler, bound to the
 * activity until DESTROY. On the main thread it unwraps each HttpResult, then DealSubscriber
 * manages the loading dialog and routes items, completion, errors and cancellation to the
 * listener. dataStr is the only mutable state shared across calls. Each doHttpDeal consumes it, so
 * it must be put again before every PHP-signed request.
 */
package com.ixsavo.http.http;

import android.app.Dialog;
import android.content.DialogInterface;

import com.fc.entity.BaseHeaderEntity;
import com.fc.utils.JavaHeaderExtend;
import com.fc.utils.PHPHeaderExtend;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.StatusObserver;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.exception.ExceptionEngine;
import com.ixsavo.http.exception.ServerException;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.widget.Dialog.LoadingDialog;
import com.util.LogUtil;
import com.widget.Ts;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * What every manager of this package does: builds RemoteService on the host of its family, runs
 * the Api's call bound to the screen's lifecycle, shows the progress dialog the Api asks for,
 * unwraps the HttpResult and hands the outcome to the Api's listener. The managers differ only
 * in the host, the headers they sign and whether the forced-offline status is acted on.
 */
public abstract class BaseHttpManager {
    /** no headers: auth travels in the parameters */
    static final int HEAD_NONE = 0;
    /** PHPHeaderExtend headers signing the JSON given by setDataStr */
    static final int HEAD_PHP = 1;
    /** JavaHeaderExtend headers signing the request body */
    static final int HEAD_JAVA = 2;

    /**
     * Handed to RetrofitFactory.create on every doHttpDeal; it is final, so one manager always
     * talks to one host.
     */
    private final int baseUrlRes;
    /**
     * Compared with HEAD_NONE and HEAD_PHP only. Any other value falls into the Java-signing
     * branch of headers.
     */
    private final int head;
    /**
     * Written by putDataStr and read and cleared by the next doHttpDeal.
     */
    private String dataStr;

    BaseHttpManager(int baseUrlRes, int head) {
        this.baseUrlRes = baseUrlRes;
        this.head = head;
    }

    /** the JSON text the next doHttpDeal signs in its headers */
    void putDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    /** false where answering "999" again must not open the offline dialog (the logout itself) */
    boolean handlesOffline() {
        // Subclasses override this to return false; unwrap then ignores "998" and "999" and treats
        // them like any other non-"0" status.
        return true;
    }

    public void doHttpDeal(final BaseApi api) {
        // headers reads dataStr here, before it is cleared, and the interceptor keeps that value
        // as its own final copy.
        RemoteService service = RetrofitFactory.create(baseUrlRes, headers(dataStr)).create(RemoteService.class);
        // Clearing it means a later call without putDataStr gets no PHP interceptor, because
        // headers returns null for HEAD_PHP with null data, instead of reusing an old signature.
        dataStr = null;
        Observable observable = api.getObservable(service).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
        RxAppCompatActivity activity = api.getRxAppCompatActivity();
        // Without an activity, the call is not bound to any lifecycle and runs until it ends on
        // its own.
        if (activity != null) {
            // When the activity reaches DESTROY the subscription ends, so the listener hears
            // nothing once the screen is gone.
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        // observeOn comes before map, so unwrap, which may open a dialog, and every DealSubscriber
        // callback run on the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object item) {
                // A ServerException thrown by unwrap inside map reaches DealSubscriber.onError
                // like any other failure.
                return unwrap(item);
            }
        }).subscribe(new DealSubscriber(api));
    }

    /** the payload of a HttpResult whose status is "0"; other statuses become a ServerException */
    private Object unwrap(Object item) {
        if (!(item instanceof HttpResult)) {
            // Items that are not a HttpResult reach onNext unchanged.
            return item;
        }
        HttpResult result = (HttpResult) item;
        // Comparing text covers numeric and string statuses alike, and trim lets " 0 " pass. A
        // null status becomes "null" and fails the "0" check.
        String status = String.valueOf(result.getStatus()).trim();
        // Traced with handlesOffline true: "998" opens the dialog and still returns the payload,
        // while "999" opens it and then throws. With handlesOffline false, both throw a
        // ServerException.
        boolean inviter = handlesOffline() && "998".equals(status);
        if (inviter || (handlesOffline() && "999".equals(status))) {
            openOfflineDialogOrInviter(result);
        }
        // The ServerException carries the status and the server's msg; onError then skips the
        // automatic toast for it.
        if (!"0".equals(status) && !inviter) {
            throw new ServerException(status, result.getMsg());
        }
        // The payload may be null and is passed to onNext as it is.
        return result.getResult();
    }

    /** Opens the offline dialog or the inviter screen as BObserver does. */
    private static void openOfflineDialogOrInviter(HttpResult result) {
        new StatusObserver().onNext(result);
    }

    private Interceptor headers(final String data) {
        // Returning null hands RetrofitFactory.create no interceptor, so the request goes out
        // unsigned.
        if (head == HEAD_NONE || (head == HEAD_PHP && data == null)) {
            return null;
        }
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                BaseHeaderEntity<String> entity = new BaseHeaderEntity<>();
                if (head == HEAD_PHP) {
                    // PHP mode signs the stored JSON text, not the bytes of the body actually
                    // sent.
                    entity.setData(data);
                    new PHPHeaderExtend<String>().addHead(builder, entity);
                } else {
                    // Multipart bodies are not read; they and requests with no body are signed
                    // over the empty string.
                    String body = "";
                    if (request.body() != null && !(request.body().contentType() != null
                            && "multipart".equals(request.body().contentType().type()))) {
                        Buffer buffer = new Buffer();
                        // Writing into a separate Buffer yields the body text to sign, while the
                        // request itself still goes out through builder.
                        request.body().writeTo(buffer);
                        body = buffer.readUtf8();
                    }
                    entity.setData(body);
                    new JavaHeaderExtend<String>().addHead(builder, entity);
                }
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * One subscriber per doHttpDeal. It keeps the Api, the listener read once at construction, and
     * its own dialog.
     */
    private class DealSubscriber extends Subscriber<Object> {
        private final BaseApi api;
        private final HttpOnNextListener listener;
        private Dialog dialog;

        DealSubscriber(BaseApi api) {
            this.api = api;
            this.listener = api.getListener();
        }

        @Override
        public void onStart() {
            RxAppCompatActivity activity = api.getRxAppCompatActivity();
            // The dialog is shown only when the Api asks for one and the activity exists and is
            // not finishing.
            if (api.isShowProgress() && activity != null && !activity.isFinishing()) {
                dialog = LoadingDialog.dialogShow(activity);
                if (dialog != null) {
                    // When the dialog is cancellable, cancelling it unsubscribes first, so no
                    // onNext, onCompleted or onError follows, and then reports onCancel.
                    dialog.setCancelable(api.isCancel());
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            unsubscribe();
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onCompleted() {
            // The dialog is dismissed before the listener runs, so any UI the listener opens is
            // not left under it.
            dismiss();
            if (listener != null) {
                listener.onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            dismiss();
            // Errors are mapped once, then toasted only when the Api allows it and the error is
            // not a server status, whose handling is left to the listener.
            ApiException exception = ExceptionEngine.handleException(e);
            if (api.isAutoErrorStr() && !(e instanceof ServerException)) {
                Ts.s(exception.getMsg());
            }
            if (listener == null) {
                return;
            }
            // UNKNOWN errors give the listener the raw throwable; every other mapped code gives it
            // the ApiException.
            if (ExceptionEngine.ERROR.UNKNOWN.equals(exception.getCode())) {
                listener.onError(e);
            } else {
                listener.onCustomError(exception);
            }
        }

        @Override
        public void onNext(Object item) {
            // With no listener, items are dropped.
            if (listener != null) {
                listener.onNext(item);
            }
        }

        private void dismiss() {
            // Only a dialog that is still showing is dismissed.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                    // the window left with its activity
                }
            }
            // Clearing the field makes a second call, from onError after onStart's cancel for
            // example, do nothing.
            dialog = null;
        }
    }
}

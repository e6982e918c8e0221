package com.ixsavo.httpUtil;

import com.App;
import com.fl.activity.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the backend families. The hosts are the app's settings
 * (php_base_url, java_base_url, lianlian_base_url in res/values/config.xml); a request built
 * for any other host (a full URL the code names) goes to the configured host of its client.
 */
public class RetrofitFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /** legacy PHP form calls and the PHP RPC "POST /" */
    public static Retrofit create() {
        return create(R.string.php_base_url, null);
    }

    /** the bank-card gateway */
    public static Retrofit createLianLian() {
        return create(R.string.lianlian_base_url, null);
    }

    /** A Retrofit on the host of the setting baseUrlRes; headers, if any, are added last. */
    public static Retrofit create(int baseUrlRes, Interceptor headers) {
        final HttpUrl base = HttpUrl.get(App.getInstance().getString(baseUrlRes));
        OkHttpClient.Builder builder = CLIENT.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (!url.host().equals(base.host()) || url.port() != base.port()) {
                    url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
        if (headers != null) {
            builder.addInterceptor(headers);
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}

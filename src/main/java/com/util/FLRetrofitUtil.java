package com.util;

import android.content.Context;

import com.ixsavo.httpUtil.FLApiService;
import com.ixsavo.httpUtil.RetrofitFactory;

/** FLApiService on the legacy PHP host, for the screens observed with BObserver. */
public class FLRetrofitUtil {

    public static FLApiService getRxApiService() {
        return RetrofitFactory.create().create(FLApiService.class);
    }

    public static FLApiService getRxApiService(Context context) {
        return getRxApiService();
    }
}

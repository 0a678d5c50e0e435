// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {
    private static final IGPApi sApi = new StandInGPApi();

    public static IGPApi getGPApi() {
        return sApi;
    }

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(sApi);
    }
}

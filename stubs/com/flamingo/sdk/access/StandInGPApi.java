// Stand-in for the Guopan channel SDK.
// Sign-in, billing and real name are not rebuilt: it answers from its input and its own state,
// guest accounts sign in, billing stays unpaid and nobody can verify an identity.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

class StandInGPApi implements IGPApi {
    private int mGuestCount;
    private String mUin;
    private String mToken;

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        // 2: configuration error
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        if (mUin == null) {
            signInGuest();
        }
        obsv.onFinish(new GPUserResult());
    }

    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        signInGuest();
        obsv.onFinish(new GPUserResult());
    }

    private void signInGuest() {
        mGuestCount++;
        mUin = String.valueOf(100000 + mGuestCount);
        mToken = UUID.randomUUID().toString();
    }

    @Override
    public String getLoginUin() {
        return mUin;
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    @Override
    public String getAccountName() {
        return mUin == null ? null : "guest" + mUin;
    }

    @Override
    public void logout() {
        mUin = null;
        mToken = null;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        // never paid: -1 not logged in, 2 balance insufficient
        result.mErrCode = mUin == null ? -1 : 2;
        obsv.onPayFinish(result);
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertResult result = new GPQueryCertResult();
        result.mErrCode = mUin == null ? 1 : 0;
        obsv.onQueryCertInfoFinish(result, new GPQueryCertInfo());
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        // 1: cancelled
        result.mErrCode = 1;
        obsv.onOpenCertWindowFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }
}

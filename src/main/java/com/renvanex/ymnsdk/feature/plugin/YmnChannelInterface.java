/*
 * Base for channel plug-ins: the loader sets properties and a ResultListener, then onInit stores
 * the game's Activity, and work done by a subclass reports back through sendResult as a code and a
 * message. getActivity casts the stored Context, so onInit must be given an Activity. Each
 * subclass must supply login and the identity getters, while the optional hooks at the end do
 * nothing until overridden.
 */
package com.renvanex.ymnsdk.feature.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 渠道插件基类
 */
public abstract class YmnChannelInterface {
    /**
     * Receives each result that the plug-in sends to the game.
     */
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private Context mContext;
    /**
     * Starts empty, so getPropertie gives null for any key before setProperties is called;
     * setProperties keeps the passed object itself, so later changes to it are seen.
     */
    private Properties mProperties = new Properties();
    private ResultListener mResultListener;
    private String mOrderId;

    public void onInit(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    // 插件入口为ACTIVITY，游戏从其Activity初始化
    public Activity getActivity() {
        return (Activity) mContext;
    }

    // 渠道参数，由加载插件的程序传入
    public void setProperties(Properties properties) {
        mProperties = properties;
    }

    public String getPropertie(String key) {
        return mProperties.getProperty(key);
    }

    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    /**
     * Without a listener the result is dropped.
     */
    public void sendResult(int code, String msg) {
        if (mResultListener != null) {
            mResultListener.onResult(code, msg);
        }
    }

    public void pay(Map<String, String> data) {
        // Only order_id is kept, for getOrderId; a map without that key stores null.
        mOrderId = data.get("order_id");
    }

    public String getOrderId() {
        return mOrderId;
    }

    public abstract void login();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public abstract String getPluginId();

    public abstract String getPluginName();

    // 以下为渠道可选接口，默认不做处理
    public void exit() {
    }

    public void logout() {
    }

    public void switchAccount() {
    }

    public void submitUserInfo(LinkedHashMap<String, String> data) {
    }

    public void getVerifyRealNameInfo() {
    }

    public void showVerifyRealName() {
    }

    public void getAndShowVerifyRealName() {
    }
}

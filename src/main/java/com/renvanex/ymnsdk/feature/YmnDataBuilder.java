/*
 * Collects string key-value pairs into one JSONObject, then hands its text with a result code to
 * the plug-in's sendResult, which passes both on to the ResultListener if one is set.
 */
package com.renvanex.ymnsdk.feature;

import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以JSON形式向游戏发送结果
 */
public class YmnDataBuilder {
    private final YmnChannelInterface mPlugin;
    private final JSONObject mJson = new JSONObject();

    private YmnDataBuilder(YmnChannelInterface plugin) {
        mPlugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnChannelInterface plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, String value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so chained append calls need no try
            // block.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void sendResult(int code) {
        mPlugin.sendResult(code, mJson.toString());
    }
}

/*
 * Runs GuopanInterface without mocks against the IGPApi that GPApiFactory.getGPApi returns,
 * StandInGPApi, so results come from its guest sign-in and fixed answers. That object is static
 * and keeps its signed-in account across tests, which is why setUp signs it out before starting a
 * plug-in. Tests clear the collected results before the step they check.
 */
package com.renvanex.ymnsdk.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flamingo.sdk.access.GPApiFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Each job through GuopanInterface and the channel SDK's stand-in, joined as a game joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GuopanInterfaceTest {
    private final List<String> mResults = new ArrayList<>();
    private GuopanInterface mPlugin;

    @Before
    public void setUp() {
        // the stand-in's account outlives a test: start signed out
        GPApiFactory.getGPApi().logout();
        // start runs init at once, so mResults holds the two init results when each test begins.
        mPlugin = start("app");
    }

    private GuopanInterface start(String appId) {
        GuopanInterface plugin = new GuopanInterface();
        plugin.setResultListener((code, msg) -> mResults.add(code + " " + msg));
        Properties properties = new Properties();
        // With no app_id, init ends with the configuration-error pair, code 2 in the branch test.
        if (appId != null) {
            properties.setProperty("app_id", appId);
        }
        properties.setProperty("app_key", "key");
        plugin.setProperties(properties);
        plugin.onInit(Robolectric.buildActivity(Activity.class).setup().get());
        return plugin;
    }

    /**
     * Logs in and returns the uid from the JSON sent with 102, which must also carry session and
     * uname; substring(4) skips the "102 " prefix.
     */
    private String loginUid() throws Exception {
        mResults.clear();
        mPlugin.login();
        assertEquals(1, mResults.size());
        assertTrue(mResults.get(0).startsWith("102 "));
        JSONObject json = new JSONObject(mResults.get(0).substring(4));
        assertTrue(json.has("session") && json.has("uname"));
        mResults.clear();
        return json.getString("uid");
    }

    /**
     * The SDK here answers by login state alone: 2 (201 余额不足) when signed in, -1 (201 未登录) when
     * not.
     */
    private void payOrder() {
        Map<String, String> order = new HashMap<>();
        order.put("order_id", "o1");
        order.put("product_name", "gems");
        order.put("product_price", "6");
        mPlugin.pay(order);
    }

    @Test
    public void init() {
        assertEquals(Arrays.asList("100 null", "205 null"), mResults);
        mResults.clear();
        start(null);
        assertEquals(Arrays.asList("101 初始化配置错误", "206 初始化配置错误"), mResults);
    }

    @Test
    public void login() throws Exception {
        assertTrue(!loginUid().isEmpty());
    }

    @Test
    public void pay() throws Exception {
        loginUid();
        payOrder();
        assertEquals(Arrays.asList("201 余额不足"), mResults);
        mPlugin.logout();
        mResults.clear();
        // Signed out, pay gets -1: the plug-in sends 201 and then logs in again, so a second
        // result starting with 102 follows.
        payOrder();
        assertEquals("201 未登录", mResults.get(0));
        assertTrue(mResults.get(1).startsWith("102 {"));
    }

    @Test
    public void exit() {
        mResults.clear();
        // exit always answers 1 here, the code that sends 112.
        mPlugin.exit();
        assertEquals(Arrays.asList("112 null"), mResults);
    }

    @Test
    public void realName() throws Exception {
        loginUid();
        // The guest is not certified, so the query gives 999900015, and the window then answers 1,
        // giving 999900012.
        mPlugin.getVerifyRealNameInfo();
        mPlugin.getAndShowVerifyRealName();
        assertEquals(Arrays.asList("999900015 未实名", "999900012 实名取消"), mResults);
    }

    @Test
    public void logout() throws Exception {
        loginUid();
        mPlugin.logout();
        // A direct logout also sends 107, the same code the SDK's logout event gives in the branch
        // test.
        assertEquals(Arrays.asList("107 登出成功"), mResults);
    }

    @Test
    public void switchAccount() throws Exception {
        String before = loginUid();
        // The next uid must differ, so the switch has to leave the SDK on a new guest; login alone
        // keeps the current one.
        mPlugin.switchAccount();
        assertEquals(Arrays.asList("115 "), mResults);
        assertNotEquals(before, loginUid());
    }

    @Test
    public void submitUserInfo() {
        LinkedHashMap<String, String> role = new LinkedHashMap<>();
        role.put("type", "enterServer");
        role.put("balance", "0");
        // Success shows only as a YmnSDK log line, read back through ShadowLog.
        mPlugin.submitUserInfo(role);
        assertTrue(ShadowLog.getLogsForTag("YmnSDK").stream()
                .anyMatch(log -> log.msg.equals("上报数据回调:成功")));
    }
}

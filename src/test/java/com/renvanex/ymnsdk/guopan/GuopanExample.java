/*
 * Drives one GuopanInterface the way a game would, inside a Robolectric test: listener and
 * properties first, then onInit with a real Activity, then login, pay, role upload, real-name
 * checks, account switch, logout and exit. It asserts nothing; each result is printed as "result
 * code msg" and ShadowLog streams the SDK's log lines to standard output, so the run is read from
 * the console.
 */
package com.renvanex.ymnsdk.guopan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The start: a game's part, loading the plug-in in an Activity and calling each job.
 * Run it with: mvn -B test -Dtest=GuopanExample
 */
@RunWith(RobolectricTestRunner.class)
public class GuopanExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before onInit so log lines written during init also reach the console.
        ShadowLog.stream = System.out;
        GuopanInterface plugin = new GuopanInterface();
        // Listener and properties go in before onInit, because init reports its results at once
        // (the branch test sees 100 and 205 from init alone).
        plugin.setResultListener((code, msg) -> System.out.println("result " + code + " " + msg));
        Properties properties = new Properties();
        properties.setProperty("app_id", "demo_app");
        properties.setProperty("app_key", "demo_key");
        properties.setProperty("rate", "10");
        plugin.setProperties(properties);
        System.out.println(plugin.getPluginName() + " " + plugin.getPluginId()
                + " plug-in " + plugin.getPluginVersion() + " SDK " + plugin.getSdkVersion());

        // Must be an Activity: the base class's getActivity casts the stored Context.
        plugin.onInit(activity);
        plugin.login();

        Map<String, String> order = new HashMap<>();
        order.put("order_id", "order_0001");
        order.put("product_name", "60 gems");
        order.put("product_price", "6");
        order.put("product_id", "gems_60");
        order.put("role_id", "r1");
        order.put("role_name", "Hero");
        order.put("server_id", "s1");
        order.put("server_name", "Server 1");
        plugin.pay(order);

        LinkedHashMap<String, String> role = new LinkedHashMap<>();
        role.put("type", "enterServer");
        role.put("roleid", "r1");
        role.put("rolename", "Hero");
        role.put("rolelevel", "12");
        role.put("zoneid", "s1");
        role.put("zonename", "Server 1");
        role.put("balance", "100");
        role.put("vip", "2");
        // The party name is empty; the branch test shows an empty value reaching the SDK as 无.
        role.put("partyname", "");
        plugin.submitUserInfo(role);

        plugin.getVerifyRealNameInfo();
        plugin.getAndShowVerifyRealName();
        plugin.switchAccount();
        plugin.logout();
        plugin.exit();
    }
}

/*
 * Checks each branch of GuopanInterface by replacing GPApiFactory's static methods through
 * Mockito, so both give one mock IGPApi whose callbacks answer at once with the current mCode
 * (plus mCertified and mAge for the cert query). Each test sets those fields, calls the plug-in
 * and compares what the listener collected as "code msg" strings; taken() drains that list so each
 * check sees only new results. init() builds a fresh plug-in against the same mock.
 */
package com.renvanex.ymnsdk.guopan;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.os.Build;

import com.flamingo.sdk.access.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

/**
 * GuopanInterface's branches, with a test double of the channel SDK that answers mCode.
 */
@RunWith(RobolectricTestRunner.class)
public class GuopanInterfaceBranchTest {
    private final List<String> mResults = new ArrayList<>();
    private final Properties mProperties = new Properties();
    private final IGPApi mApi = mock(IGPApi.class);
    private MockedStatic<GPApiFactory> mFactory;
    private GuopanInterface mPlugin;
    /**
     * Error code that every answered callback reports; it is 0 by default, which the tables treat
     * as success.
     */
    private int mCode;
    private boolean mCertified;
    private int mAge;

    @Before
    public void setUp() {
        // The static mock must be closed in tearDown, or the next test's mockStatic on the same
        // class fails while this one is still active.
        mFactory = mockStatic(GPApiFactory.class);
        mFactory.when(GPApiFactory::getGPApi).thenReturn(mApi);
        // Answers the Marshmallow path by calling the callback at once with the mock, so init
        // finishes synchronously whichever path the plug-in takes.
        mFactory.when(() -> GPApiFactory.getGPApiForMarshmellow(any(), any())).thenAnswer(call -> {
            call.<Callback>getArgument(1).onCallBack(mApi);
            return null;
        });
        // initSdk's fourth argument is the observer, and mCode goes back as the init error code.
        doAnswer(call -> {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = mCode;
            call.<IGPSDKInitObsv>getArgument(3).onInitFinish(result);
            return null;
        }).when(mApi).initSdk(any(), any(), any(), any());
        // One answer serves both login and reLogin, since both take the user observer as their
        // second argument.
        Answer<Void> user = call -> {
            GPUserResult result = new GPUserResult();
            result.mErrCode = mCode;
            call.<IGPUserObsv>getArgument(1).onFinish(result);
            return null;
        };
        doAnswer(user).when(mApi).login(any(), any());
        doAnswer(user).when(mApi).reLogin(any(), any());
        doAnswer(call -> {
            GPPayResult result = new GPPayResult();
            result.mErrCode = mCode;
            call.<IGPPayObsv>getArgument(1).onPayFinish(result);
            return null;
        }).when(mApi).buy(any(), any());
        doAnswer(call -> {
            GPExitResult result = new GPExitResult();
            result.mResultCode = mCode;
            call.<IGPExitObsv>getArgument(0).onExitFinish(result);
            return null;
        }).when(mApi).exit(any());
        // The info is built from mCertified and mAge as they are at call time, so tests can change
        // them between calls.
        doAnswer(call -> {
            GPQueryCertResult result = new GPQueryCertResult();
            result.mErrCode = mCode;
            GPQueryCertInfo info = new GPQueryCertInfo();
            info.mHasCertified = mCertified;
            info.mAge = mAge;
            call.<IGPQueryCertInfoObsv>getArgument(0).onQueryCertInfoFinish(result, info);
            return null;
        }).when(mApi).queryCertInfo(any());
        doAnswer(call -> {
            GPOpenCertWindowResult result = new GPOpenCertWindowResult();
            result.mErrCode = mCode;
            call.<IGPOpenCertWindowObsv>getArgument(0).onOpenCertWindowFinish(result);
            return null;
        }).when(mApi).openCertWindow(any());
    }

    @After
    public void tearDown() {
        mFactory.close();
    }

    // Inits a new plug-in, the SDK answering mCode; returns what it sent.
    private List<String> init() {
        // Cleared first so that verify counts after init cover only the new plug-in; listener and
        // properties precede onInit because init reports at once.
        clearInvocations(mApi);
        mPlugin = new GuopanInterface();
        mPlugin.setResultListener((code, msg) -> mResults.add(code + " " + msg));
        // mProperties is passed by reference, so a later setProperty (rate in payMapsOrderAndRate)
        // reaches the plug-in without a new init.
        mPlugin.setProperties(mProperties);
        mPlugin.onInit(Robolectric.buildActivity(Activity.class).setup().get());
        return taken();
    }

    /**
     * Copies and then clears the collected results, so each assertion sees only what came since
     * the previous drain.
     */
    private List<String> taken() {
        List<String> results = new ArrayList<>(mResults);
        mResults.clear();
        return results;
    }

    /**
     * Sends a fixed full order and returns the GPSDKGamePayment the plug-in handed to buy; verify
     * fails unless buy ran exactly once since the clear.
     */
    private GPSDKGamePayment pay() {
        clearInvocations(mApi);
        Map<String, String> order = new HashMap<>();
        order.put("order_id", "o1");
        order.put("product_name", "gems");
        order.put("product_price", "6.5");
        order.put("product_id", "p1");
        order.put("role_id", "r1");
        order.put("role_name", "Hero");
        order.put("server_id", "s1");
        order.put("server_name", "S1");
        mPlugin.pay(order);
        ArgumentCaptor<GPSDKGamePayment> payment = ArgumentCaptor.forClass(GPSDKGamePayment.class);
        verify(mApi).buy(payment.capture(), any());
        return payment.getValue();
    }

    @Test
    public void initCodesGateLogin() {
        // Row: SDK init code, then the two results expected from init; code 0 gives 100 and 205
        // with a null message, while code 2 gives 101 and 206 sharing one message.
        Object[][] table = {
                {0, "100 null", "205 null"}, {1, "101 初始化网络错误", "206 初始化网络错误"},
                {2, "101 初始化配置错误", "206 初始化配置错误"}, {3, "101 游戏需要更新", "206 游戏需要更新"},
        };
        for (Object[] row : table) {
            mCode = (int) row[0];
            assertEquals(Arrays.asList(row[1], row[2]), init());
            mPlugin.login();
            // login reaches the SDK only after a successful init: once for code 0, never for codes
            // 1 to 3.
            verify(mApi, times(mCode == 0 ? 1 : 0)).login(any(), any());
            taken();
        }
        // An init code outside the table sends no result at all and still blocks login.
        mCode = 42;
        assertEquals(Collections.emptyList(), init());
        mPlugin.login();
        verify(mApi, never()).login(any(), any());
    }

    @Test
    public void initBelowApi23UsesGetGPApi() {
        int sdk = Build.VERSION.SDK_INT;
        // Lowers the reported API level to 22 so the plug-in takes the getGPApi path; finally
        // restores the level so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertEquals(Arrays.asList("100 null", "205 null"), init());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below API 23 the Marshmallow factory call must not be made.
        mFactory.verify(() -> GPApiFactory.getGPApiForMarshmellow(any(), any()), never());
    }

    @Test
    public void loginFailureGives105() {
        init();
        // Set after init, so init succeeds and only the login answer fails.
        mCode = 1;
        mPlugin.login();
        assertEquals(Arrays.asList("105 登录失败"), taken());
    }

    @Test
    public void payCodes() {
        // Row: pay error code, expected result. Codes 0 and 7 both succeed and echo the order id
        // (200 o1); an unlisted code such as 42 gives 201 with the pay result's toString appended.
        Object[][] table = {
                {0, "200 o1"}, {7, "200 o1"}, {1, "201 用户被限制"}, {2, "201 余额不足"},
                {5, "201 服务器错误"}, {-2, "201 参数错误"}, {1000, "201 其他错误"},
                {3, "204 该订单已经完成"}, {4, "202 用户取消"}, {6, "207 后台正在轮循购买"},
                {8, "203 后台购买超时"}, {42, "201 未知错误GPPayResult{mErrCode=42}"},
                {9, "201 登录态失效"}, {-1, "201 未登录"},
        };
        init();
        for (Object[] row : table) {
            mCode = (int) row[0];
            // pay() clears recorded calls first, so the login count checked next belongs to this
            // payment alone.
            pay();
            // 9 and -1 log in again
            verify(mApi, times(mCode == 9 || mCode == -1 ? 1 : 0)).login(any(), any());
            assertEquals(Arrays.asList(row[1]), taken());
        }
    }

    @Test
    public void payMapsOrderAndRate() {
        // With init failed (code 1), pay must not reach buy, even when given an empty order map.
        mCode = 1;
        init();
        mPlugin.pay(new HashMap<>());
        verify(mApi, never()).buy(any(), any());
        mCode = 0;
        init();
        GPSDKGamePayment payment = pay();
        // The product name fills both item name and payment description, and order_id becomes the
        // serial number.
        assertEquals(Arrays.asList("gems", "gems", "o1", "p1", "r1", "Hero", "s1", "S1"), Arrays.asList(
                payment.mItemName, payment.mPaymentDes, payment.mSerialNumber, payment.mItemId,
                payment.mPlayerId, payment.mPlayerNickName, payment.mServerId, payment.mServerName));
        // The price string 6.5 is parsed to a float, and the item count is 1.
        assertEquals(6.5f, payment.mItemPrice, 0);
        assertEquals(1, payment.mItemCount);
        assertEquals(mPlugin.getActivity(), payment.mCurrentActivity);
        // mProperties has no rate in this test, so 10 is the rate the plug-in uses when the
        // property is missing.
        assertEquals(10f, payment.mRate, 0);
        // Changing the shared properties after init is enough to set the next payment's rate to
        // 100.
        mProperties.setProperty("rate", "100");
        assertEquals(100f, pay().mRate, 0);
    }

    @Test
    public void exitOnlyOnConfirm() {
        init();
        // The first exit runs with code 0 and must send nothing; only the later call with code 1
        // sends 112.
        mPlugin.exit();
        mCode = 1;
        mPlugin.exit();
        assertEquals(Arrays.asList("112 null"), taken());
    }

    @Test
    public void realNameOutcomes() {
        init();
        // Three queries: certified at 18 gives 999900013, certified at 17 gives 999900014, and a
        // failed query (code 1) gives 999900016 whatever the info says.
        mCertified = true;
        mAge = 18;
        mPlugin.getVerifyRealNameInfo();
        mAge = 17;
        mPlugin.getVerifyRealNameInfo();
        mCode = 1;
        mPlugin.getVerifyRealNameInfo();
        assertEquals(Arrays.asList("999900013 已实名,为成年", "999900014 已实名，为未成年", "999900016 查询失败"), taken());
        // Three window codes give two results: code 1 gives 999900012, as in GuopanInterfaceTest,
        // so by order 999900011 comes from code 2 and code 0 sends nothing.
        for (int code : new int[]{2, 1, 0}) {
            mCode = code;
            mPlugin.showVerifyRealName();
        }
        assertEquals(Arrays.asList("999900011 实名成功", "999900012 实名取消"), taken());
        // Calls are cleared so the openCertWindow checks below count only
        // getAndShowVerifyRealName.
        clearInvocations(mApi);
        mAge = 18;
        // mCode is 0 and mCertified true here: a certified adult gets 999900013 and no window;
        // once uncertified, the window opens, its code 0 sends nothing, and no 999900015 is sent
        // either.
        mPlugin.getAndShowVerifyRealName();
        verify(mApi, never()).openCertWindow(any());
        mCertified = false;
        mPlugin.getAndShowVerifyRealName();
        verify(mApi).openCertWindow(any());
        assertEquals(Arrays.asList("999900013 已实名,为成年"), taken());
    }

    @Test
    public void switchCodes() {
        init();
        // Code 0 gives 115 and code 1 gives 116, each with an empty message rather than null.
        mPlugin.switchAccount();
        mCode = 1;
        mPlugin.switchAccount();
        assertEquals(Arrays.asList("115 ", "116 "), taken());
    }

    @Test
    public void submitUserInfoMapsRole() {
        init();
        LinkedHashMap<String, String> role = new LinkedHashMap<>();
        role.put("rolelevel", "12");
        role.put("roleid", "r1");
        role.put("rolename", "Hero");
        role.put("zoneid", "s1");
        role.put("zonename", "S1");
        role.put("balance", "99.5");
        role.put("vip", "3");
        role.put("partyname", "");
        // In this order the types map to mType 100 to 103; for example, levelUp is 101.
        String[] types = {"enterServer", "levelUp", "createRole", "exitServer"};
        ArgumentCaptor<GPSDKPlayerInfo> info = ArgumentCaptor.forClass(GPSDKPlayerInfo.class);
        for (int i = 0; i < types.length; i++) {
            role.put("type", types[i]);
            mPlugin.submitUserInfo(role);
            // The captor keeps every upload, so the count grows by one each round and getValue
            // returns the latest.
            verify(mApi, times(i + 1)).uploadPlayerInfo(info.capture(), any());
            assertEquals(100 + i, info.getValue().mType);
        }
        GPSDKPlayerInfo sent = info.getValue();
        // The empty partyname arrives as 无, and balance 99.5 is parsed to a float.
        assertEquals(Arrays.asList("12", "r1", "Hero", "s1", "S1", "3", "无"),
                Arrays.asList(sent.mGameLevel, sent.mPlayerId, sent.mPlayerNickName, sent.mServerId,
                        sent.mServerName, sent.mGameVipLevel, sent.mPartyName));
        assertEquals(99.5f, sent.mBalance, 0);
    }

    @Test
    public void sdkLogoutEventGives107() {
        init();
        // The plug-in registers its SDK event observer during init; firing onSdkLogout on it must
        // send 107.
        ArgumentCaptor<IGPSDKInnerEventObserver> observer = ArgumentCaptor.forClass(IGPSDKInnerEventObserver.class);
        verify(mApi).setSDKInnerEventObserver(observer.capture());
        observer.getValue().onSdkLogout();
        assertEquals(Arrays.asList("107 登出成功"), taken());
    }
}

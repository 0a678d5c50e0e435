/*
 * Connects the Flamingo access SDK to the YmnChannelInterface plugin contract. onInit obtains an
 * IGPApi, registers an in-SDK logout observer and initializes it with the app_id and app_key
 * properties. Each later call (login, pay, exit, real-name checks, logout, account switch,
 * player-info upload) forwards to the SDK and turns the numeric code in its asynchronous callback
 * into a sendResult code and message. mIGPApi and mIsInitSuccess are the shared state written
 * during init, so onInit must run before any other method; login and pay also wait for a
 * successful init.
 */
package com.renvanex.ymnsdk.guopan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 果盘渠道接口定义类
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class GuopanInterface extends YmnChannelInterface {
    /**
     * SDK handle. Before Marshmallow it is assigned synchronously in onInit; on Marshmallow and
     * later it is assigned later, inside the factory callback. Methods that dereference it assume
     * that assignment has already happened.
     */
    private IGPApi mIGPApi;
    /**
     * Becomes true only when the init callback reports code 0. While it is false, login and pay
     * return without doing anything or sending any result.
     */
    private boolean mIsInitSuccess = false;
    private LinkedHashMap<String, String> data;

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // On Marshmallow and later the factory hands the api to a Callback, so observer
        // registration and initSdk must run inside that callback. The else branch receives the api
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GPApiFactory.getGPApiForMarshmellow(getContext(), new Callback() {
                @Override
                public void onCallBack(IGPApi api) {
                    mIGPApi = api;
                    // Only this branch turns SDK logging off and forwards the current activity to
                    // onCreate before initializing.
                    mIGPApi.setLogOpen(false);
                    mIGPApi.onCreate(getActivity());
                    // A logout started from the SDK's own UI is reported with the same 107 code
                    // that logout() sends. Account-switch events from the SDK are ignored.
                    mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                        @Override
                        public void onSdkSwitchAccount() {

                        }

                        @Override
                        public void onSdkLogout() {
                            //执行登出操作
                            sendResult(107, "登出成功");
                        }
                    });
                    mIGPApi.initSdk(getContext(), getPropertie("app_id"), getPropertie("app_key"), new IGPSDKInitObsv() {
                        @Override
                        public void onInitFinish(GPSDKInitResult result) {
                            // Success sends 100 and then 205, both with a null message. Each
                            // failure code sends 101 and then 206 with the same message. Any code
                            // outside 0 to 3 sends nothing and leaves mIsInitSuccess false.
                            switch (result.mInitErrCode) {
                                case 0:
                                    //初始化成功，可做其他操作
                                    mIsInitSuccess = true;
                                    sendResult(100, null);
                                    sendResult(205, null);
                                    break;
                                case 2:
                                    //初始化参数配置错误
                                    sendResult(101, "初始化配置错误");
                                    sendResult(206, "初始化配置错误");
                                    break;
                                case 3:
                                    //游戏需要更新
                                    sendResult(101, "游戏需要更新");
                                    sendResult(206, "游戏需要更新");
                                    break;
                                case 1:
                                    //初始化网络错误
                                    sendResult(101, "初始化网络错误");
                                    sendResult(206, "初始化网络错误");
                                    break;
                            }
                        }

                    });
                }
            });
        } else {
            // Same observer and init-result handling as the Marshmallow branch, but without
            // setLogOpen or onCreate.
            mIGPApi = GPApiFactory.getGPApi();
            mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                @Override
                public void onSdkSwitchAccount() {

                }

                @Override
                public void onSdkLogout() {
                    sendResult(107, "登出成功");
                }
            });
            mIGPApi.initSdk(getContext(), getPropertie("app_id"), getPropertie("app_key"), new IGPSDKInitObsv() {
                @Override
                public void onInitFinish(GPSDKInitResult result) {
                    switch (result.mInitErrCode) {
                        case 0:
                            //初始化成功，可做其他操作
                            mIsInitSuccess = true;
                            sendResult(100, null);
                            sendResult(205, null);
                            break;
                        case 2:
                            //初始化参数配置错误
                            sendResult(101, "初始化配置错误");
                            sendResult(206, "初始化配置错误");
                            break;
                        case 3:
                            //游戏需要更新
                            sendResult(101, "游戏需要更新");
                            sendResult(206, "游戏需要更新");
                            break;
                        case 1:
                            //初始化网络错误
                            sendResult(101, "初始化网络错误");
                            sendResult(206, "初始化网络错误");
                            break;
                    }
                }
            });
        }

    }


    @Override
    public void login() {
        if(mIsInitSuccess) {
            // On code 0, the uid, session token and account name are read back from the api after
            // login and sent as one JSON result with code 102. Code 1 sends 105, and any other
            // code sends nothing.
            mIGPApi.login(getActivity(), new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    switch (result.mErrCode) {
                        case 0:
                            YmnDataBuilder.createJson(GuopanInterface.this)
                                    .append("uid", mIGPApi.getLoginUin())
                                    .append("session", mIGPApi.getLoginToken())
                                    .append("uname", mIGPApi.getAccountName())
                                    .sendResult(102);
                            break;
                        case 1:
                            sendResult(105, "登录失败");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void pay(Map<String, String> data) {
        // super.pay runs first. getOrderId() then supplies both the merchant serial number here
        // and the payload of the success result.
        super.pay(data);
        if(mIsInitSuccess) {
            // Filled from the caller's map: product_name serves as both item name and description,
            // and the item count is fixed at 1. product_price must be a numeric string, because
            // Float.valueOf throws on null or non-numeric text. mReserved gets the current
            // millisecond time appended, so it differs between calls.
            GPSDKGamePayment payment = new GPSDKGamePayment();

            //支付名称
            payment.mItemName = data.get("product_name");
            //支付描述
            payment.mPaymentDes = data.get("product_name");
            //道具价格
            payment.mItemPrice = Float.valueOf(data.get("product_price"));
            //道具个数
            payment.mItemCount = 1;
            //当前Activity
            payment.mCurrentActivity = getActivity();
            //商户订单号
            payment.mSerialNumber = getOrderId();
            //支付产品ID
            payment.mItemId = data.get("product_id");
            //保留字段
            payment.mReserved = "reserved_string_" + System.currentTimeMillis();
            //游戏区服角色id
            payment.mPlayerId = data.get("role_id");
            //游戏区服角色名
            payment.mPlayerNickName = data.get("role_name");
            //游戏区服ID
            payment.mServerId = data.get("server_id");
            //游戏区服名称
            payment.mServerName = data.get("server_name");
            //游戏币与金额的比例，未配置时默认为10
            if (TextUtils.isEmpty(getPropertie("rate"))) {
                // An empty or missing rate property falls back to 10. A configured "100" becomes
                // 100f, and a non-numeric value makes Float.valueOf throw.
                payment.mRate = 10f;
            } else {
                payment.mRate = Float.valueOf(getPropertie("rate"));
            }
            mIGPApi.buy(payment, new IGPPayObsv() {
                @Override
                public void onPayFinish(GPPayResult result) {
                    // Codes 0 and 7 both count as success and send 200 with the order id. Codes 9
                    // (session expired) and -1 (not logged in) send 201 and then start login
                    // again. That login only proceeds if init succeeded. Any unlisted code sends
                    // 201 with the result's toString appended to the message.
                    switch (result.mErrCode) {
                        case 0:
                        case 7:
                            sendResult(200, getOrderId());
                            break;
                        case 9:
                            sendResult(201, "登录态失效");
                            login();
                            break;
                        case 1:
                            sendResult(201, "用户被限制");
                            break;
                        case 2:
                            sendResult(201, "余额不足");
                            break;
                        case 3:
                            sendResult(204, "该订单已经完成");
                            break;
                        case 4:
                            sendResult(202, "用户取消");
                            break;
                        case 5:
                            sendResult(201, "服务器错误");
                            break;
                        case 6:
                            sendResult(207, "后台正在轮循购买");
                            break;
                        case 8:
                            sendResult(203, "后台购买超时");
                            break;
                        case -2:
                            sendResult(201, "参数错误");
                            break;
                        case -1:
                            sendResult(201, "未登录");
                            login();
                            break;
                        case 1000:
                            sendResult(201, "其他错误");
                            break;
                        default:
                            sendResult(201, "未知错误" + result.toString());
                            break;
                    }
                }
            });
        }

    }

    //退出游戏
    @Override
    @YFunction(name = "exit")
    public void exit() {
        super.exit();
        // Only result code 1, the user confirming exit, sends 112. Any other code sends nothing,
        // so the game keeps running.
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                if (result.mResultCode == 1) {
                    //用户确认退出游戏
                    sendResult(112, null);
                }
            }
        });
    }

    @Override
    public void getVerifyRealNameInfo() {
        super.getVerifyRealNameInfo();
        // Takes the api from GPApiFactory rather than from mIGPApi. A query error sends 999900016
        // and writes a debug log. A certified user aged 18 or more gets 999900013, a certified
        // 17-year-old gets 999900014, and an uncertified user gets 999900015.
        GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                if (gpQueryCertResult.mErrCode == 0) {
                    if (gpQueryCertInfo.mHasCertified) {
                        if (gpQueryCertInfo.mAge >= 18) {
                            sendResult(999900013, "已实名,为成年");
                        } else {
                            sendResult(999900014, "已实名，为未成年");
                        }
                    } else {
                        sendResult(999900015, "未实名");
                    }
                } else {
                    sendResult(999900016, "查询失败");
                    Logger.d("查询实名信息失败，可能是未登录或发行关系的三方sdk未支持");
                }
            }
        });
    }

    @Override
    public void showVerifyRealName() {
        super.showVerifyRealName();
        GPApiFactory.getGPApi().openCertWindow(new IGPOpenCertWindowObsv() {
            @Override
            public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
                // Result 2 sends 999900011 and result 1 sends 999900012. Result 0 is only logged,
                // and any other value is ignored, so in those cases the caller receives no result.
                switch (gpOpenCertWindowResult.mErrCode) {
                    case 1:
                        sendResult(999900012, "实名取消");
                        break;

                    case 2:
                        //实名成功
                        sendResult(999900011, "实名成功");
                        break;
                    case 0:
                        //调起实名弹窗失败，请勿在此重复调起
                        Logger.d("调起实名弹窗失败，请勿在此重复调起");
                        break;
                }
            }

        });
    }

    @Override
    public void getAndShowVerifyRealName() {
        super.getAndShowVerifyRealName();
        // Same query and mapping as getVerifyRealNameInfo, except that an uncertified user is sent
        // straight to showVerifyRealName instead of receiving 999900015. The caller then gets that
        // window's codes.
        GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                if (gpQueryCertResult.mErrCode == 0) {
                    if (gpQueryCertInfo.mHasCertified) {
                        if (gpQueryCertInfo.mAge >= 18) {
                            sendResult(999900013, "已实名,为成年");
                        } else {
                            sendResult(999900014, "已实名，为未成年");
                        }
                    } else {
                        showVerifyRealName();
                    }
                } else {
                    sendResult(999900016, "查询失败");
                    Logger.d("查询实名信息失败，可能是未登录或发行关系的三方sdk未支持");
                }
            }
        });
    }

    @Override
    @YFunction(name = "logout")
    public void logout() {
        super.logout();
        // 107 is sent right after the logout call, without waiting for any callback. The SDK's own
        // logout observer can send 107 as well.
        mIGPApi.logout();
        sendResult(107, "登出成功");

    }

    @Override
    @YFunction(name = "accountSwitch")
    public void switchAccount() {
        super.switchAccount();
        // Result 0 sends 115 and result 1 sends 116, both with an empty message. Any other code
        // sends nothing.
        mIGPApi.reLogin(getContext(), new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult gpUserResult) {
                switch (gpUserResult.mErrCode) {
                    case 1:
                        sendResult(116, "");
                        break;
                    case 0:
                        //执行切换账号
                        sendResult(115, "");
                        break;
                }
            }
        });
    }

    @Override
    @YFunction(name = "submitUserInfo")
    public void submitUserInfo(LinkedHashMap<String, String> data) {
        super.submitUserInfo(data);
        GPSDKPlayerInfo gpSdkPlayerInfo = new GPSDKPlayerInfo();
        // The type key must be present, because a switch on a null String throws
        // NullPointerException. Each listed type maps to an upload code, for example levelUp maps
        // to 101. An unlisted type leaves mType as the GPSDKPlayerInfo constructor set it.
        switch (data.get("type")) {
            case "enterServer":
                gpSdkPlayerInfo.mType = 100;
                break;
            case "levelUp":
                gpSdkPlayerInfo.mType = 101;
                break;
            case "createRole":
                gpSdkPlayerInfo.mType = 102;
                break;
            case "exitServer":
                gpSdkPlayerInfo.mType = 103;
                break;
        }
        gpSdkPlayerInfo.mGameLevel = data.get("rolelevel");
        gpSdkPlayerInfo.mPlayerId = data.get("roleid");
        gpSdkPlayerInfo.mPlayerNickName = data.get("rolename");
        gpSdkPlayerInfo.mServerId = data.get("zoneid");
        gpSdkPlayerInfo.mServerName = data.get("zonename");
        // balance must be a numeric string, because Float.valueOf throws on null or non-numeric
        // text before any upload happens.
        gpSdkPlayerInfo.mBalance = Float.valueOf(data.get("balance"));
        gpSdkPlayerInfo.mGameVipLevel = data.get("vip");
        // An empty or missing party name is replaced by "无" rather than sent as blank.
        gpSdkPlayerInfo.mPartyName = TextUtils.isEmpty(data.get("partyname")) ? "无" : data.get("partyname");
        mIGPApi.uploadPlayerInfo(gpSdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                // The upload outcome is only logged; no sendResult code is sent in either case.
                if (gpUploadPlayerInfoResult.mResultCode == 0) {
                    Logger.d("上报数据回调:成功");
                } else {
                    Logger.d("上报数据回调:失败");
                }
            }
        });
    }

    /**
     * Fixed identifiers reported to the plugin framework: plugin version 4, SDK version string
     * "5.0.0", plugin id "10222" and plugin name "guopan".
     */
    @Override
    public int getPluginVersion() {
        return 4;
    }

    @Override
    public String getSdkVersion() {
        return "5.0.0";
    }

    @Override
    public String getPluginId() {
        return "10222";
    }

    @Override
    public String getPluginName() {
        return "guopan";
    }

}

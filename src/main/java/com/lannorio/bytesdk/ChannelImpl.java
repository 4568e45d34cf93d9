/*
 * Connects the Channel base class's init, login, pay and lifecycle hooks to SsGameApi.
 * onApplicationCreate derives a pay key, initializes the SDK and reports the outcome through
 * mUserCallBack. onCreate builds the login status callback that login later hands to
 * SsGameApi.tryLogin, so onCreate has to run before login. A successful login is turned into an
 * auth string by AuthService and passed to the game. pay creates an order through OrderService and
 * only starts the SDK payment once that succeeds, translating the SDK result code into a PayResult
 * for the caller.
 */
package com.lannorio.bytesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannorio.bytesdk.api.callback.BindAccountCallBack;
import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.channel.Channel;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;
import com.lannorio.bytesdk.api.utils.ByteInfo;
import com.lannorio.bytesdk.api.utils.ByteLog;
import com.lannorio.bytesdk.service.AuthService;
import com.lannorio.bytesdk.service.OrderService;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.login.sdk.StatusCallback;
import com.ss.union.sdk.SdkType;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.HashMap;

public class ChannelImpl extends Channel {

    /**
     * Key names looked up in ByteInfo, not the credentials themselves; the same client id value
     * feeds both the pay key and SsGameApi.init.
     */
    private final String CLIENT_ID = "clientId";
    private final String CLIENT_SECRET = "clientSecret";
    /**
     * Assigned only in onCreate; login passes whatever is here, so it stays null until onCreate
     * has run.
     */
    private StatusCallback statusCallback;
    /**
     * Filled in by onApplicationCreate before the SDK is initialized, because init takes it as an
     * argument.
     */
    private String PAY_KEY = "";

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        try {

            // Any exception from here to the success callback, including during init, is reported
            // as init failure code 1000 with the exception message.
            PAY_KEY = getPayKey(ByteInfo.getValue(CLIENT_ID), ByteInfo.getValue(CLIENT_SECRET));
            ByteLog.e(MessageFormat.format("channel={0}", getChannelId()));
            SsGameApi.init(context, ByteInfo.getValue(CLIENT_ID), PAY_KEY, SdkType.NEWS);
            mUserCallBack.onInitSuccess(200, "Init Success", "初始化成功");
        } catch (Exception e) {
            e.printStackTrace();
            mUserCallBack.onInitFail(1000, "Init Fail", e.getMessage());
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // One callback instance is reused for every login attempt from this channel.
        statusCallback = new StatusCallback() {
            @Override
            public void onSuccess(String accessToken, long uid, String openId, int userType) {
                ByteLog.e(MessageFormat.format("login success,uid={0},openId={1},user_type={2}", uid, openId, userType));
                // Login success always reports 200 with whatever AuthService returns, and failure
                // is not checked here.
                String authInfo = "";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_type", String.valueOf(userType));
                // only user type 12 passes the access token on to the auth service
                if (userType == 12) {
                    authInfo = AuthService.auth(openId, accessToken, map);
                } else {
                    // Other user types send the literal "-1" in place of the access token, with
                    // user_type still carried in the map.
                    authInfo = AuthService.auth(openId, "-1", map);
                }
                ByteLog.e("send authInfo to game:" + authInfo);
                mUserCallBack.onLoginSuccess(200, authInfo);
            }

            @Override
            public void onException(Exception e) {
                mUserCallBack.onLoginFail(2000, "Login Fail", e.getMessage());
            }
        };
    }

    @Override
    public void login(Activity activity, String ext) {
        ByteLog.e("begin to login");
        try {
            // Exceptions thrown synchronously by tryLogin are reported with the same code 2000
            // that the status callback uses for asynchronous login failures.
            SsGameApi.tryLogin(activity, 2, statusCallback);
        } catch (Exception e) {
            e.printStackTrace();
            mUserCallBack.onLoginFail(2000, "Login Fail", e.getMessage());
        }
        ByteLog.e("end to login");
    }

    @Override
    public void logout(Activity activity, String ext) {
        // Reports logout success immediately without calling into the SDK.
        mUserCallBack.onLogoutFinish(200, "登出成功");
    }

    @Override
    public void bindAccount(Activity activity, String ext, BindAccountCallBack callBack) {
        super.bindAccount(activity, ext, callBack);
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        ByteLog.d("payInfo:" + payInfo.toString());
        // The order has to exist before payment starts, because the string returned on success
        // becomes the first argument of the SDK pay request.
        OrderService.createOrder(payInfo, new OrderService.CreateOrderCallback() {
            @Override
            public void onSuccess(String result, String extra) {
                PayRequestData payRequestData = new PayRequestData(result, payInfo.getProductName(), payInfo.getPayAmount());
                // A single result object is filled in once, in whichever branch matches the
                // returned code.
                final PayResult payResult = new PayResult();

                SsGameApi.tryPay(activity, payRequestData, new SSPayCallback() {
                    @Override
                    public void onPayResult(int code, String result) {
                        // Code 0 maps to 200, -1 maps to 3001, and the listed failure codes and
                        // any other code map to 3000.
                        switch (code) {
                            case 0:
                                payResult.setCode(200);
                                payResult.setMsg("Pay Success");
                                payResult.setChannelCode("" + code);
                                payResult.setChannelMsg(result);
                                // Success, failure and cancel each copy the raw SDK code and
                                // message into channelCode and channelMsg so the caller can see
                                // the original outcome.
                                payCallBack.onPaySuccess(payInfo, payResult);
                                break;
                            case -2:
                            case 1:
                            case 105:
                            case 102:
                            case 103:
                            case 106:
                            case 107:
                            default:
                                payResult.setCode(3000);
                                payResult.setMsg("Pay Fail");
                                payResult.setChannelCode("" + code);
                                payResult.setChannelMsg(result);
                                payCallBack.onPayFail(payInfo, payResult);
                                break;
                            case -1:
                                payResult.setCode(3001);
                                payResult.setMsg("Pay Cancel");
                                payResult.setChannelCode("" + code);
                                payResult.setChannelMsg(result);
                                payCallBack.onPayCancel(payInfo, payResult);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailed(int error, String errorMsg) {
                ByteLog.e("create order failed :" + errorMsg);
                // Order creation failures pass OrderService's own code and message straight
                // through, with no channel code set.
                PayResult payResult = new PayResult();
                payResult.setCode(error);
                payResult.setMsg(errorMsg);
                payCallBack.onPayFail(payInfo, payResult);
            }
        });
    }


    private String getPayKey(String clientId, String clientSecret) {
        // Joins id and secret with "#" before hashing, so the key is always a 32-character
        // lowercase hex string.
        return md5(clientId + "#" + clientSecret);
    }

    public String md5(String str) {
        byte[] digest = null;
        try {
            // MD5 yields 16 bytes, so the builder below is sized to 32 characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            //不可能抛出此异常
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // toHexString drops leading zeros, so a byte such as 0x0A would give "a"; the padding
            // makes it "0a" and keeps every byte two characters wide. Masking with 0xFF turns a
            // negative byte like -1 into 255, which gives "ff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The SDK is told about the resume after the base class has handled it; onPause below
        // follows the same order.
        SsGameApi.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        SsGameApi.onPause(activity);
    }

    @Override
    public String getChannelId() {
        // A fixed identifier for this channel, also written to the log during application init.
        return "jinritoutiao";
    }
}

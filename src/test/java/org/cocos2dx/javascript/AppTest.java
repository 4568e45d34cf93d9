/*
 * Robolectric tests driving the SDK through AppActivity and GameApplication against a local
 * Backend on port 47611, which is started once for the class. Outcomes are read from log tags,
 * toasts, dialogs and the events the backend recorded. Anything finished on a worker thread is
 * waited for with await, which also runs posted main-looper work. SsGameApi.userType and
 * PaySession.billingCode are static switches that tests flip and that are reset after each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorio.bytesdk.ChannelImpl;
import com.lannorio.bytesdk.api.ByteApi;
import com.lannorio.bytesdk.api.callback.PayCallBack;
import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.login.sdk.app.SpipeData;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.PayWayDialog;
import com.ss.union.sdk.pay.Session.PaySession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Prefix of each JavaScript call expected on the bridge log; tests append the method, as in
     * revive();.
     */
    private static final String GAME = "cc.find('Canvas/Game').getComponent('OneDotMain').";
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(47611);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void resetStandIns() {
        // Back to a guest sign-in (1) and an unpaid billing answer (1), so a changed switch
        // doesn't leak into later tests.
        SsGameApi.userType = 1;
        PaySession.billingCode = 1;
    }

    /**
     * Runs create through resume, which sets mActivityInstance and forwards the lifecycle into the
     * SDK.
     */
    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Returns the rest of the latest GameApplication message with that prefix, or null. For
     * example, prefix "onLogoutFinish " on "onLogoutFinish 200 登出成功" gives "200 登出成功".
     */
    private static String lastLogged(String prefix) {
        List<String> found = logged("GameApplication").stream().filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
        return found.isEmpty() ? null : found.get(found.size() - 1).substring(prefix.length());
    }

    /**
     * Polls every 10 ms and idles the main looper each round so that Handler posts from worker
     * threads run; it fails after 500 rounds, about five seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Looked up through mActivityInstance, so start must have run first.
     */
    private static int id(String name) {
        AppActivity activity = AppActivity.mActivityInstance;
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String text(View view, String name) {
        return ((TextView) view.findViewById(id(name))).getText().toString();
    }

    @Test
    public void startInitsTheSdkAndKeepsTheActivity() {
        AppActivity activity = start();
        assertSame(activity, AppActivity.mActivityInstance);
        // Init answers during start with code 200, a message and a description.
        assertEquals("200 Init Success 初始化成功", lastLogged("onInitSuccess "));
    }

    @Test
    public void rewardVideoEvaluatesReviveOrRewardBySwitch() {
        start();
        // The assertion expects switch 1 to give revive, 2 to give reward and 3 to give no bridge
        // call.
        OneDotManager.showRewardVideo(1);
        OneDotManager.showRewardVideo(2);
        OneDotManager.showRewardVideo(3);
        assertEquals(List.of(GAME + "revive();", GAME + "reward();"), logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void shareShowsTheToastAndReportsSuccess() throws Exception {
        start();
        OneDotManager.wxshare();
        // wxshare only shows a toast, while shareSuccess calls back into the game and sends a
        // shareaction event, which arrives later and is awaited.
        assertEquals("功能暂未开启", ShadowToast.getTextOfLatestToast());
        OneDotManager.shareSuccess();
        assertEquals(List.of(GAME + "shareSuccess();"), logged("Cocos2dxJavascriptJavaBridge"));
        await(() -> backend.events.contains("shareaction {}"));
    }

    @Test
    public void eventsReachTheBackendWithTheirParams() throws Exception {
        start();
        // Each event comes from its own thread, so order is not checked. Events are recorded as
        // name, space, params JSON, and dealcoin sends dealcoins.
        OneDotManager.startgame();
        OneDotManager.overlevel(5);
        OneDotManager.dailytask();
        OneDotManager.relive();
        OneDotManager.dealcoin(30);
        OneDotManager.dealskin(7);
        await(() -> backend.events.containsAll(List.of("startgame {}", "overlevel {\"score\":5}", "dailytask {}",
                "relive {}", "dealcoins {\"count\":30}", "dealskin {\"count\":7}")));
    }

    @Test
    public void loginPassesTheAccessTokenOnlyForUserType12() throws Exception {
        AppActivity activity = start();
        // The log is read right after login, so the answer is expected synchronously. User type 1
        // gets token -1, while 12 passes the access token, a 36-character UUID string.
        ByteApi.getInstance().login(activity, "");
        JSONObject guest = new JSONObject(lastLogged("onLoginSuccess 200 "));
        assertEquals("-1", guest.getString("token"));
        assertEquals("1", guest.getString("user_type"));
        SsGameApi.userType = 12;
        ByteApi.getInstance().login(activity, "");
        JSONObject user = new JSONObject(lastLogged("onLoginSuccess 200 "));
        assertEquals(36, user.getString("token").length());
        assertEquals("12", user.getString("user_type"));
    }

    @Test
    public void loginBeforeTheActivityIsCreatedFails() {
        // Built without setup, so onCreate never ran in the activity or the SDK; login is expected
        // to report code 2000.
        ByteApi.getInstance().login(Robolectric.buildActivity(AppActivity.class).get(), "");
        assertTrue(lastLogged("onLoginFail ").startsWith("2000 Login Fail"));
    }

    @Test
    public void logoutFinishes() {
        ByteApi.getInstance().logout(start(), "");
        assertEquals("200 登出成功", lastLogged("onLogoutFinish "));
    }

    @Test
    public void bindAccountGivesTheBaseAnswer() {
        List<String> answers = new ArrayList<>();
        // Expects the base Channel answer, given synchronously, so the list is full when
        // bindAccount returns.
        ByteApi.getInstance().bindAccount(start(), "", (code, msg) -> answers.add(code + " " + msg));
        assertEquals(List.of("4000 Bind Account Not Supported"), answers);
    }

    @Test
    public void md5IsLowercaseHexWithPaddedBytes() {
        // MD5 of abc is lowercase hex with each byte as two digits, so 0x0d shows as 0d.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new ChannelImpl().md5("abc"));
    }

    /**
     * Starts a payment for the current activity and returns at once. The list fills as answers
     * come, each as kind, code, msg, channelCode and channelMsg joined by spaces.
     */
    private static List<String> pay(PayInfo payInfo) {
        List<String> results = new ArrayList<>();
        ByteApi.getInstance().pay(AppActivity.mActivityInstance, payInfo, new PayCallBack() {
            private void add(String kind, PayResult r) {
                results.add(kind + " " + r.getCode() + " " + r.getMsg() + " " + r.getChannelCode() + " " + r.getChannelMsg());
            }

            @Override
            public void onPaySuccess(PayInfo info, PayResult r) {
                add("success", r);
            }

            @Override
            public void onPayFail(PayInfo info, PayResult r) {
                add("fail", r);
            }

            @Override
            public void onPayCancel(PayInfo info, PayResult r) {
                add("cancel", r);
            }
        });
        return results;
    }

    @Test
    public void refusedOrderPassesTheBackendAnswerThrough() throws Exception {
        start();
        // Amount 0 is refused by the backend with 4001, which reaches onPayFail with its message
        // and null channel fields.
        List<String> results = pay(new PayInfo("gems", 0));
        await(() -> !results.isEmpty());
        assertEquals(List.of("fail 4001 invalid amount null null"), results);
    }

    /**
     * Pays 600 fen and waits for a new dialog, since it opens after asynchronous work. It then
     * checks the single AliPay row, confirms, and returns the answers joined by |, or null if none
     * came.
     */
    private static String payAndConfirm() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        List<String> results = pay(new PayInfo("gems", 600));
        await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) dialog.findViewById(id("tt_pay_dialog_container"))).getChildCount());
        assertEquals("支付宝", text(dialog.getWindow().getDecorView(), "tt_pay_dialog_item_text"));
        dialog.findViewById(id("tt_pay_confirm")).performClick();
        return results.isEmpty() ? null : String.join("|", results);
    }

    @Test
    public void payMapsTheBillingAnswer() throws Exception {
        start();
        // Expected mapping: 0 is success 200, -1 is cancel 3001, and any other code such as 1 or
        // 42 is fail 3000. The channel code is the billing code, and the channel message reads
        // paid only for 0.
        assertEquals("fail 3000 Pay Fail 1 unpaid", payAndConfirm());
        PaySession.billingCode = 0;
        assertEquals("success 200 Pay Success 0 paid", payAndConfirm());
        PaySession.billingCode = -1;
        assertEquals("cancel 3001 Pay Cancel -1 unpaid", payAndConfirm());
        PaySession.billingCode = 42;
        assertEquals("fail 3000 Pay Fail 42 unpaid", payAndConfirm());
    }

    /**
     * Opens a PayWayDialog directly for 600 fen with the given ways (1 WeChat, 2 AliPay, 4
     * UnionPay) and forceMiniProgram 1. told records the chosen way and each tracked parameter
     * name.
     */
    private static PayWayDialog showDialog(List<String> told, int... ways) {
        PayRequestData data = new PayRequestData("order", "gems", 600);
        for (int way : ways) {
            data.payWays.add(way);
        }
        data.forceMiniProgram = 1;
        PayWayDialog dialog = new PayWayDialog(AppActivity.mActivityInstance, data, new PayWayDialog.PayWayListener() {
            @Override
            public void onPayWaySelected(Activity context, int payWay, PayRequestData d) {
                told.add("way " + payWay);
            }

            @Override
            public void trackEvent(String eventName, String paramName, int paramValue) {
                told.add(paramName);
            }
        });
        dialog.show();
        return dialog;
    }

    private static boolean marked(ViewGroup rows, int row) {
        return rows.getChildAt(row).findViewById(id("tt_pay_dialog_item_select")).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dialogPreselectsTheSavedWayAndConfirmsTheClickedOne() {
        // Installing com.tencent.mm is what makes a WeChat row appear, and AliPay (2), saved
        // beforehand, becomes the preselected row.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(start().getPackageManager()).installPackage(weChat);
        SpipeData.instance().saveUserPayWay(2);
        List<String> told = new ArrayList<>();
        PayWayDialog dialog = showDialog(told, 1, 2, 4);
        ViewGroup rows = dialog.findViewById(id("tt_pay_dialog_container"));
        // Ways 1, 2 and 4 give two rows, WeChat then AliPay; way 4 gets none.
        assertEquals(2, rows.getChildCount());
        assertEquals("微信支付", text(rows.getChildAt(0), "tt_pay_dialog_item_text"));
        assertEquals("支付宝", text(rows.getChildAt(1), "tt_pay_dialog_item_text"));
        assertTrue(!marked(rows, 0) && marked(rows, 1));
        rows.getChildAt(0).performClick();
        assertTrue(marked(rows, 0) && !marked(rows, 1));
        View confirm = dialog.findViewById(id("tt_pay_confirm"));
        assertEquals("¥", text(confirm, "tt_pay_dialog_confirm_currency"));
        assertEquals("6.00", text(confirm, "tt_pay_dialog_confirm_price"));
        confirm.performClick();
        // Confirm reports way 1 with its tracking name and saves 1 as the user's pay way, after
        // showing 600 fen as ¥ 6.00.
        assertEquals(List.of("way 1", "confirm_weixin_pay_btn_click"), told);
        assertEquals(1, SpipeData.instance().getUserPayWay());
    }

    @Test
    public void dialogFallsBackToAliPayWithoutWeChat() {
        start();
        List<String> told = new ArrayList<>();
        // Without WeChat installed, a request for WeChat alone shows one AliPay row and confirms
        // way 2.
        PayWayDialog dialog = showDialog(told, 1);
        ViewGroup rows = dialog.findViewById(id("tt_pay_dialog_container"));
        assertEquals(1, rows.getChildCount());
        assertEquals("支付宝", text(rows, "tt_pay_dialog_item_text"));
        dialog.findViewById(id("tt_pay_confirm")).performClick();
        assertEquals(List.of("way 2", "confirm_zhifubao_pay_btn_click"), told);
    }
}

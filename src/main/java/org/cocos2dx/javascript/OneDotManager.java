/*
 * Static bridge between the Cocos JavaScript game and the native side. It starts reward videos
 * through AppActivity, calls back into the game's OneDotMain component by evaluating script, and
 * sends gameplay events through ByteApi. State is shared across calls through m_adSwitch:
 * showRewardVideo records which reward was asked for, and endRewardVideoSuccess reads it later to
 * choose the script callback.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.Toast;

import com.lannorio.bytesdk.api.ByteApi;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class OneDotManager {

    /**
     * Set by showRewardVideo and read by endRewardVideoSuccess: 1 means revive and 2 means reward,
     * and any other value leads to no callback.
     */
    static int m_adSwitch = 0;
    static boolean m_rewardSuccess = false;


    /**
     * Records the reward kind before starting the ad, since the ad only ends later through
     * endRewardVideoSuccess.
     */
    public static void showRewardVideo(int adswitch) {

        Log.d("dev:", "showRewardVideo " + adswitch);
        m_adSwitch = adswitch;

        AppActivity.mActivityInstance.showAd();

    }

    public static void endRewardVideoSuccess() {
        Log.d("dev:", "endRewardVideoSuccess");

        if (m_adSwitch == 1) {

            // Script passed to Cocos2dxJavascriptJavaBridge.evalString has to run on the GL
            // thread, so every callback into the game is posted there.
            AppActivity.mActivityInstance.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('Canvas/Game').getComponent('OneDotMain').revive();");

                }
            });
        }

        if (m_adSwitch == 2) {

            AppActivity.mActivityInstance.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('Canvas/Game').getComponent('OneDotMain').reward();");

                }
            });
        }
    }

    public static void wxshare() {
        Log.d("dev:", "wxshare");
        // Toasts must be shown from the UI thread, so the notice is posted there. This method
        // shows a fixed message and does not share anything.
        AppActivity.mActivityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("dev:", "功能暂未开启");
                Toast.makeText(AppActivity.mActivityInstance, "功能暂未开启", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static void shareSuccess() {
        Log.d("dev:", "shareSuccess");

        // Sends the analytics event first and then tells the game that sharing succeeded.
        shareaction();
        AppActivity.mActivityInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.find('Canvas/Game').getComponent('OneDotMain').shareSuccess();");
            }
        });
    }

    public static void shareaction() {

        Log.d("dev:", "shareaction");

        ByteApi.getInstance().sendEvent("shareaction", new JSONObject());
    }

    public static void startgame() {

        Log.d("dev:", "startgame");
        ByteApi.getInstance().sendEvent("startgame", new JSONObject());
    }

    public static void overlevel(int level) {

        Log.d("dev:", "overlevel");

        // The level number is sent under the key "score".
        JSONObject jo = new JSONObject();
        try {
            jo.put("score", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteApi.getInstance().sendEvent("overlevel", jo);
    }

    public static void dailytask() {

        Log.d("dev:", "dailytask");
        ByteApi.getInstance().sendEvent("dailytask", new JSONObject());

    }

    public static void relive() {

        Log.d("dev:", "relive");
        ByteApi.getInstance().sendEvent("relive", new JSONObject());

    }

    public static void dealcoin(int coin) {

        Log.d("dev:", "dealcoin");

        JSONObject jo = new JSONObject();

        try {
            jo.put("count", coin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent under the event name "dealcoins", which differs from this method's name.
        ByteApi.getInstance().sendEvent("dealcoins", jo);
    }

    public static void dealskin(int skinid) {

        Log.d("dev:", "dealskin");

        JSONObject jo = new JSONObject();

        try {
            jo.put("count", skinid);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The skin id is sent under the key "count", the same key dealcoin uses.
        ByteApi.getInstance().sendEvent("dealskin", jo);

    }
}

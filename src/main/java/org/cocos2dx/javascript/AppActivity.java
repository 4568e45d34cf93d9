/*
 * Game activity that records itself in mActivityInstance on create and forwards onCreate, onResume
 * and onPause to ByteApi after the superclass step. showAd calls
 * OneDotManager.endRewardVideoSuccess once the rewarded-video listener reports completion.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.adservice.RewardVideoAd;
import com.lannorio.bytesdk.api.ByteApi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Last created instance; tests reach the running activity through it.
     */
    public static AppActivity mActivityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        ByteApi.getInstance().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ByteApi.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ByteApi.getInstance().onPause(this);
    }

    public void showAd() {
        RewardVideoAd.show(this, new RewardVideoAd.Listener() {
            @Override
            public void onVideoComplete() {
                OneDotManager.endRewardVideoSuccess();
            }
        });
    }
}

// Stand-in for the rewarded-video ad service: shows no ad and reports the video watched to the end.
package com.adservice;

import android.app.Activity;

public class RewardVideoAd {

    public interface Listener {
        void onVideoComplete();
    }

    public static void show(Activity activity, final Listener listener) {
        activity.runOnUiThread(listener::onVideoComplete);
    }
}

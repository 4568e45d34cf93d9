// Stand-in for the union game SDK's user data: keeps the saved pay way in the app's preferences.
package com.ss.union.login.sdk.app;

import android.content.SharedPreferences;

import com.ss.union.game.sdk.SsGameApi;

public class SpipeData {

    private static final SpipeData INSTANCE = new SpipeData();

    public static SpipeData instance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return SsGameApi.context.getSharedPreferences("spipe_data", 0);
    }

    public int getUserPayWay() {
        return preferences().getInt("pay_way", 0);
    }

    public void saveUserPayWay(int payWay) {
        preferences().edit().putInt("pay_way", payWay).apply();
    }
}

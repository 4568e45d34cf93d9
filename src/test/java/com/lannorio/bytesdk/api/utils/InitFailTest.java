/*
 * Checks that an empty clientId makes SDK init fail and that a later login then fails too, reading
 * the results back from GameApplication log lines.
 */
package com.lannorio.bytesdk.api.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannorio.bytesdk.ChannelImpl;
import com.lannorio.bytesdk.api.callback.UserCallBack;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitFailTest {

    @Test
    public void emptyClientIdFailsInitAndThenLogin() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Set after setup so it overrides whatever the asset supplied, and before a new
        // ChannelImpl runs onApplicationCreate.
        ByteInfo.PROPERTIES.setProperty("clientId", "");
        ChannelImpl channel = new ChannelImpl();
        channel.setUserCallBack((UserCallBack) activity.getApplication());
        channel.onApplicationCreate(activity.getApplication());
        channel.onCreate(activity);
        channel.login(activity, "");
        String logs = ShadowLog.getLogsForTag("GameApplication").toString();
        // The expected codes are 1000 for init failure and 2000 for login failure, each followed
        // by the exception message.
        assertTrue(logs, logs.contains("onInitFail 1000 Init Fail empty client id"));
        assertTrue(logs, logs.contains("onLoginFail 2000 Login Fail SsGameApi not initialized"));
    }
}

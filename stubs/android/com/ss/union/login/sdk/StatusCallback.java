// Stand-in for the union game SDK's sign-in callback.
package com.ss.union.login.sdk;

public interface StatusCallback {

    void onSuccess(String accessToken, long uid, String openId, int userType);

    void onException(Exception e);
}

package com.lannorio.bytesdk.service;

import com.lannorio.bytesdk.api.utils.ByteLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AuthService {

    /**
     * The JSON that the game hands its server to check the login: the open id, the token and
     * each entry of the map.
     */
    public static String auth(String openId, String token, Map<String, Object> map) {
        JSONObject authInfo = new JSONObject(map);
        try {
            authInfo.put("open_id", openId).put("token", token);
        } catch (JSONException e) {
            ByteLog.e("auth info: " + e);
        }
        return authInfo.toString();
    }
}

/*
 * Copies a ShareSDK login profile into a plain object and renders its five fields as a JSON
 * string.
 */
package com.dataeye.apptutti.supersdk;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SuperAccount {
    
    /**
     * Takes a snapshot of the PlatformDb values at call time, so later changes to the db are not
     * reflected.
     */
    public static SuperAccount createAccount(PlatformDb db){
        SuperAccount account = new SuperAccount();
        account.userId = db.getUserId();
        account.userName = db.getUserName();
        account.userIcon = db.getUserIcon();
        account.userGender = db.getUserGender();
        account.token = db.getToken();
        return account;
    }
    
    public String userId;
    public String userName;
    public String userIcon;
    public String userGender;
    public String token;
    
    /**
     * JSONObject.wrap requires API level 19, which this annotation hides from lint; any exception
     * during wrapping or toString leaves the result null.
     */
    @SuppressLint("NewApi")
    public String getJson(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("userIcon", userIcon);
        map.put("userGender", userGender);
        map.put("token", token);
        String result = null;

        try {
            JSONObject json = (JSONObject) JSONObject.wrap(map);
            result = json.toString();
        } catch (Exception e) {
        }

        return result;
    }
}

/*
 * Static entry points that tie one game to DataEye analytics, ShareSDK login and sharing, and CMCC
 * billing. init reads GameConfig.properties and, only if that succeeds, sets up DataEye, then
 * ShareSDK and CMCC, each of the last two only when its class can be loaded. Login, logout and
 * account lookup work on ShareSDK Platform objects, pay and exit go to the DCCmccSDK singleton,
 * and onPause and onResume forward to DCAgent. Most of the private ForUnity variants run the same
 * calls on the activity's UI thread and report results to a named Unity object through
 * UnitySendMessage.
 */
package com.dataeye.apptutti.supersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dataeye.DCAgent;
import com.dataeye.apptutti.supersdk.cmcc.DCCmccSDK;
import com.dataeye.apptutti.supersdk.sharesdk.DCShareSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperSDK
{
  /**
   * Loads the native library megjb; if it cannot be linked, the error is only printed and startup
   * continues.
   */
  public static void applicationOnCreate(Application application)
  {
    try {
      Log.d("SuperSDK", "Invoke CMCC Library");
      System.loadLibrary("megjb");
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
    }

    Log.d("SuperSDK", "Invoke SuperSDK applicationOnCreate");
  }

  /**
   * Returns true only when Class.forName finds the class. Class.forName also initializes the
   * class, so its static initializers run, and errors other than ClassNotFoundException propagate.
   */
  private static boolean classExist(String className)
  {
    boolean exists = false;
    try {
      Class.forName(className);
      exists = true;
    } catch (ClassNotFoundException e) {
    }
    return exists;
  }

  public static void exit(Activity activity)
  {
    DCCmccSDK.getInstance().exit(activity);

    Log.d("SuperSDK", "Invoke SuperSDK exit");
  }

  private static void exitForUnity(final Activity activity)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        SuperSDK.exit(activity);
      }
    });
  }

  /**
   * Returns null when no platform has that name or when its authorization is no longer valid.
   */
  private static String getAccountInfoForUnity(String platformName)
  {
    Platform platform = ShareSDK.getPlatform(platformName);
    if (platform != null) {
      SuperAccount account = getSuperAccount(platform);
      return account != null ? account.getJson() : null;
    }
    return null;
  }

  public static SuperAccount getSuperAccount(Platform platform)
  {
    Log.d("SuperSDK", "Invoke SuperSDK getSuperAccount");
    if ((platform != null) && (platform.isAuthValid())) {
      return SuperAccount.createAccount(platform.getDb());
    }
    return null;
  }

  /**
   * If readProperties returns null, no SDK is initialized and the success line is not logged.
   */
  public static void init(Activity activity)
  {
    Log.d("SuperSDK", "Init superSDK version " + DCHelper.SDK_VERSION);
    Properties properties = DCHelper.readProperties(activity);
    if (properties != null) {
      initDataEye(activity, properties);
      initShareSDK(activity, properties);
      initCMCC(activity, properties);
      Log.d("SuperSDK", "Init superSDK success!");
    }
  }

  private static void initCMCC(Activity activity, Properties properties) {
    if (classExist(DCHelper.CMCC_SDK_CLASS_NAME))
      DCCmccSDK.getInstance().initSDK(activity, properties);
  }

  private static void initDataEye(Context context, Properties properties)
  {
    String appId = properties.getProperty("DataEye.AppId");
    // A channel from ChannelUtil wins; only a null or empty one falls back to the
    // DataEye.ChannelId property, which may itself be null.
    String channel = ChannelUtil.getChannel(context);
    Log.d("SuperSDK", "initDataEye ChannelUtil getChannel : " + channel);
    if ((TextUtils.isEmpty(channel)) || ("".endsWith(channel))) {
      channel = properties.getProperty("DataEye.ChannelId");
      Log.d("SuperSDK", "Properties Channel : " + channel);
    }
    DCAgent.setReportMode(1);
    DCAgent.initConfig(context, appId, channel);
  }

  private static void initForUnity(final Activity activity)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        SuperSDK.init(activity);
      }
    });
  }

  private static void initShareSDK(Context context, Properties properties) {
    if (classExist(DCHelper.SHARE_SDK_CLASS_NAME))
      DCShareSDK.getInstance().initShareSDK(context, properties);
  }

  /**
   * Replaces any listener already set on the platform, then calls showUser to start the request;
   * with a null platform nothing is requested, but the log line still prints.
   */
  public static void login(Platform platform, final SuperLoginListener listener)
  {
    if (platform != null) {
      platform.setPlatformActionListener(new PlatformActionListener()
      {
        @Override
        public void onCancel(Platform actionPlatform, int action)
        {
          if (listener != null)
            listener.onCancel(actionPlatform);
        }

        @Override
        public void onComplete(Platform actionPlatform, int action, HashMap<String, Object> result)
        {
          // Completions are passed on only for action 8 and only when there is a listener; the
          // account is built from the platform's db at that moment.
          if ((action == 8) && (listener != null)) {
            SuperAccount account = SuperAccount.createAccount(actionPlatform.getDb());
            listener.onComplete(actionPlatform, account);
          }
        }

        @Override
        public void onError(Platform actionPlatform, int action, Throwable throwable)
        {
          if (listener != null) {
            // The listener gets a null message when there is no throwable or when the throwable
            // has no message.
            String message = null;
            if (throwable != null) {
              message = throwable.getMessage();
              Log.w("SuperSDK", throwable);
            }
            listener.onError(actionPlatform, message);
          }
        }
      });
      platform.showUser(null);
    }
    Log.d("SuperSDK", "Invoke SuperSDK login");
  }

  /**
   * Runs on the UI thread. An unknown platform name is reported to Unity as onError with a fixed
   * text, a cancel sends a null payload, and success sends the account JSON.
   */
  private static void loginForUnity(final Activity activity, final String platformName, final String objectName)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform != null)
          SuperSDK.login(platform, new SuperLoginListener()
          {
            @Override
            public void onCancel(Platform loginPlatform) {
              UnityPlayer.UnitySendMessage(objectName, "onCancel", null);
            }

            @Override
            public void onComplete(Platform loginPlatform, SuperAccount account)
            {
              String json = account.getJson();
              UnityPlayer.UnitySendMessage(objectName, "onComplete", json);
            }

            @Override
            public void onError(Platform loginPlatform, String error)
            {
              UnityPlayer.UnitySendMessage(objectName, "onError", error);
            }
          });
        else
          UnityPlayer.UnitySendMessage(objectName, "onError", "never support platform with name " + platformName);
      }
    });
  }

  public static void logout(Platform platform)
  {
    // A null platform is ignored; otherwise ShareSDK is asked to drop the platform's stored
    // account.
    if (platform != null)
      platform.removeAccount(true);
    Log.d("SuperSDK", "Invoke SuperSDK logout");
  }

  /**
   * Unlike the other Unity variants, this one runs on the calling thread.
   */
  private static void logoutForUnity(final String platformName)
  {
    Platform platform = ShareSDK.getPlatform(platformName);
    logout(platform);
  }

  public static void onPause(Activity activity)
  {
    DCAgent.onPause(activity);
    Log.d("SuperSDK", "Invoke SuperSDK onPause");
  }

  public static void onResume(Activity activity)
  {
    DCAgent.onResume(activity);
    Log.d("SuperSDK", "Invoke SuperSDK onResume");
  }

  public static void pay(Activity activity, int payIndex, SuperPayListener listener)
  {
    // The listener is passed straight through to the CMCC wrapper.
    DCCmccSDK.getInstance().pay(activity, payIndex, listener);
    Log.d("SuperSDK", "Invoke SuperSDK pay");
  }

  private static void payForUnity(final Activity activity, final int payIndex, final String objectName)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        SuperSDK.pay(activity, payIndex, new SuperPayListener() {
          @Override
          public void payResult(boolean success, int resultIndex, String message) {
            // Builds a JSON object with result, failReason and payIndex, and reuses message to
            // carry the JSON text; a null message leaves failReason out, and on JSONException
            // Unity receives null.
            JSONObject json = null;
            try {
              json = new JSONObject();
              json.put("result", success);
              json.put("failReason", message);
              json.put("payIndex", resultIndex);
              message = json.toString();
            } catch (JSONException e) {
              e.printStackTrace();
              message = null;
            }
            UnityPlayer.UnitySendMessage(objectName, "payResult", message);
            Log.d("SuperSDK", "payForUnity callback message = " + message);
          }
        });
      }
    });
  }

  public static void share(Activity activity) {
    DCShareSDK.getInstance().share(activity);
    Log.d("SuperSDK", "Invoke SuperSDK share");
  }
}

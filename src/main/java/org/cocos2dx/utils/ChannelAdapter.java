/*
 * Forwards results from Java to one Lua callback registered by the game script. A single eagerly
 * created instance holds the activity from init and the retained Lua function handle.
 * dispathWithError builds a name/result/error map, callLuaHandler turns it into a JSON string and
 * queues the Lua call on the GL thread. init must run before any dispatch, because the queued call
 * goes through the stored activity.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAdapter {
  private static ChannelAdapter sInstance = new ChannelAdapter();

  private Context context;
  private Cocos2dxActivity activity;

  /**
   * Zero means no Lua function is currently retained.
   */
  private int gameHandler = 0;

  private ChannelAdapter() {
  }

  public static void init(Context ctx, final String args) {
    sInstance.context = ctx;
    // The context must be a Cocos2dxActivity, or this cast throws ClassCastException.
    sInstance.activity = (Cocos2dxActivity) ctx;
  }

  public static void registerScriptHandler(final int nHandler) {
    // Releasing the previous handle first keeps only one retained Lua function at a time.
    if (sInstance.gameHandler != 0)
      Cocos2dxLuaJavaBridge.releaseLuaFunction(sInstance.gameHandler);
    Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
    sInstance.gameHandler = nHandler;
  }

  public static void unregisterScriptHandler() {
    Cocos2dxLuaJavaBridge.releaseLuaFunction(sInstance.gameHandler);
    sInstance.gameHandler = 0;
  }

  /**
   * Returns -1 only when building the JSON fails; 0 means the call was queued, not that Lua has
   * run.
   */
  private static int callLuaHandler(HashMap<String, String> map) {
    final String params;
    try {
      JSONObject ret = new JSONObject();

      for (Map.Entry<String, String> entry: map.entrySet()) {
        ret.put(entry.getKey(), entry.getValue());
      }

      params = ret.toString();
    } catch (JSONException e) {
      return -1;
    }

    // The handler is read when the runnable executes, so it reaches whichever handler is
    // registered at that moment.
    sInstance.activity.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Log.d("callLua:", String.valueOf(sInstance.gameHandler));
        Log.d("callLua:", params);
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sInstance.gameHandler, params);
      }
    });

    return 0;
  }

  public static int dispathWithError(final String name, final String ret, final String error) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("name", name);
    map.put("result", ret);

    // With a null error the key is left out, so Lua receives only name and result.
    if (error != null) {
      map.put("error", error);
    }

    return callLuaHandler(map);
  }

  public static void tapUser(final String args) {
  }

  public static void tapLevel(final String args) {
  }

  public static void tapServer(final String args) {
  }

  public static void tapRechargeRequest(final String args) {
  }

  public static void tapRechargeFail(final String args) {
  }

  public static void tapRechargeOnlySuccess(final String args) {
  }

  public static void tapRechargeSuccess(final String args) {
  }

  public static void share(final String args) {
  }

  /**
   * Only logs the arguments.
   */
  public static void ossDownload(final String args) {
    Log.d("taptap ossDownload ", args);
  }
}

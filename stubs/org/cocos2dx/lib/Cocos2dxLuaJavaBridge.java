/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxLuaJavaBridge, which is not rebuilt here. There is
 * no Lua VM: it keeps which Lua function ids are retained and logs each retain, release and each
 * string handed to a function.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    private static final Set<Integer> retained = new HashSet<Integer>();

    public static synchronized void retainLuaFunction(int luaFunctionId) {
        retained.add(luaFunctionId);
        Log.d(TAG, "retain " + luaFunctionId);
    }

    public static synchronized void releaseLuaFunction(int luaFunctionId) {
        retained.remove(luaFunctionId);
        Log.d(TAG, "release " + luaFunctionId);
    }

    public static synchronized void callLuaFunctionWithString(int luaFunctionId, String value) {
        if (retained.contains(luaFunctionId)) {
            Log.d(TAG, "call " + luaFunctionId + " " + value);
        } else {
            Log.e(TAG, "no retained Lua function " + luaFunctionId);
        }
    }
}

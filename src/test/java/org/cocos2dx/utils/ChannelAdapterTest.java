/*
 * These tests cover ChannelAdapter's link to Lua from the game screen. Before each test the AGREE
 * flag is stored and the app is launched past the splash into AppActivity, whose onCreate hands
 * the activity to ChannelAdapter. The logs are then cleared. Cocos2dxLuaJavaBridge logs every
 * retain, release and call under its tag, and bridgeLog picks those entries out by prefix.
 * runOnGLThread posts to the main looper, so runGlThread idles that looper to deliver the queued
 * dispatches. After each test the handler is unregistered so that its ID does not carry over into
 * the next test.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ZhaoluSplashActivityTest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game screen is started as the app starts it; each test plays only Lua's part. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private AppActivity game;

    @Before
    public void startGame() throws Exception {
        ZhaoluSplashActivityTest.storeAgree();
        game = ZhaoluSplashActivityTest.launchPast(AppActivity.class);
        // Logs written while launching are dropped, so bridgeLog and the get(0) lookups see only
        // what the test itself causes.
        ShadowLog.clear();
    }

    @After
    public void releaseHandler() {
        // The handler is registered through static calls, so without this release one test's Lua
        // function ID would still be retained in the next test.
        ChannelAdapter.unregisterScriptHandler();
    }

    /**
     * This keeps only messages that begin with the prefix and strips the prefix off. For example,
     * "call 5 {...}" with the prefix "call 5 " yields the JSON, and an empty prefix returns every
     * bridge message in order.
     */
    private static List<String> bridgeLog(String prefix) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    private static void runGlThread() {
        // Idling the looper runs every runnable that runOnGLThread has posted so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameRunsOnEngineAndDispatchesReachLua() {
        assertTrue(game instanceof Cocos2dxActivity);
        ChannelAdapter.registerScriptHandler(5);
        ChannelAdapter.dispathWithError("login", "ok", null);
        runGlThread();
        // Exactly one call reaches function 5 once the queued work has run.
        assertEquals(1, bridgeLog("call 5 ").size());
    }

    @Test
    public void registeringReplacesAndReleasesTheOneCallback() {
        ChannelAdapter.registerScriptHandler(1);
        ChannelAdapter.registerScriptHandler(2);
        ChannelAdapter.unregisterScriptHandler();
        // The expected order shows that registering 2 releases 1 before retaining 2, and that
        // unregistering releases 2.
        assertEquals(Arrays.asList("retain 1", "release 1", "retain 2", "release 2"), bridgeLog(""));
    }

    @Test
    public void dispatchQueuesJsonForGlThreadWithErrorOnlyWhenGiven() throws Exception {
        ChannelAdapter.registerScriptHandler(3);
        // This returns 0 at once, because dispatching only queues the work.
        assertEquals(0, ChannelAdapter.dispathWithError("pay", "fail", "cancelled"));
        assertEquals(0, ChannelAdapter.dispathWithError("login", "ok", null));
        // No call reaches Lua until the GL thread runs.
        assertTrue(bridgeLog("call 3 ").isEmpty());

        runGlThread();
        List<String> calls = bridgeLog("call 3 ");
        // The two calls arrive in the order they were dispatched.
        assertEquals(2, calls.size());
        JSONObject withError = new JSONObject(calls.get(0));
        // When an error is given, the JSON has exactly three keys: name, result and error.
        assertEquals(3, withError.length());
        assertEquals("pay", withError.getString("name"));
        assertEquals("fail", withError.getString("result"));
        assertEquals("cancelled", withError.getString("error"));
        JSONObject withoutError = new JSONObject(calls.get(1));
        // When the error is null, the key is left out altogether rather than being written with an
        // empty value.
        assertEquals(2, withoutError.length());
        assertEquals("login", withoutError.getString("name"));
        assertEquals("ok", withoutError.getString("result"));
        assertFalse(withoutError.has("error"));
    }

    @Test
    public void ossDownloadLogsItsArgument() {
        ChannelAdapter.ossDownload("res/patch.zip");
        // The path is logged unchanged as the message, using the tag exactly as written, trailing
        // space included.
        assertEquals("res/patch.zip", ShadowLog.getLogsForTag("taptap ossDownload ").get(0).msg);
    }
}

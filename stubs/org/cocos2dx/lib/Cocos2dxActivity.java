/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which is not rebuilt here. It is a plain
 * Activity with no GL surface: the main looper stands in for the GL thread, so runOnGLThread
 * queues the runnable there to run later.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public void runOnGLThread(final Runnable runnable) {
        glThread.post(runnable);
    }
}

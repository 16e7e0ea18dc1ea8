/*
 * The game screen, opened by the splash and privacy screens. It runs on the Cocos2d-x activity and
 * hands itself to ChannelAdapter, so that results dispatched to Lua can be queued on its GL thread.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.ChannelAdapter;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelAdapter.init(this, null);
    }
}

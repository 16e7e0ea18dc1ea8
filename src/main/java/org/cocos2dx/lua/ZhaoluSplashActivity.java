/*
 * Plays a bundled video as a splash screen, then opens either the privacy screen or AppActivity,
 * depending on the AGREE flag that PrivacyActivity saves. The same routing runs when playback
 * completes and when it fails, so a broken video still moves on. The playback position is saved on
 * pause and restored on resume.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.zhaolu.games.ftg.R;

public class ZhaoluSplashActivity extends Activity {
    private VideoView mVideo;
    /**
     * Milliseconds into the video, saved in onPause; it starts at 0.
     */
    private int videoPosition;
    /**
     * Static reference to the current instance, used by the listeners to reach the shared
     * preferences.
     */
    private static ZhaoluSplashActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        activity = this;
        setContentView(R.layout.splash);

        mVideo  =  findViewById(R.id.videoView);
        // 播放完成回调
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reads the same "file" preferences and AGREE key that PrivacyActivity writes; a
                // missing key means the user has not agreed yet.
                SharedPreferences preferences = activity.getSharedPreferences("file", Context.MODE_PRIVATE);
                if (preferences.getBoolean("AGREE",false)){
                    Intent intent = new Intent(ZhaoluSplashActivity.this, AppActivity.class);
                    startActivity(intent);
                    // finish() keeps Back from returning to the splash.
                    finish();
                }else {
                    Intent intent = new Intent(ZhaoluSplashActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //设置出错回调 不然播放错误的话，会有一个错误提示框，造成不必要的误解
        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SharedPreferences preferences = activity.getSharedPreferences("file", Context.MODE_PRIVATE);
                if (preferences.getBoolean("AGREE",false)){
                    Intent intent = new Intent(ZhaoluSplashActivity.this, AppActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(ZhaoluSplashActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                    finish();
                }

                return true;
            }
        });
        //注意：info中视频文件必须存放在res/raw目录下
        //设置播放路径
        mVideo.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.info);
        //开始播放视频
        mVideo.start();

    }

    // 视频播放 onPause, 保存当前播放进度 onResume, 从播放进度开始播放
    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while the video is playing; once it has finished, the earlier
        // value is kept.
        if (mVideo != null && mVideo.isPlaying()) {
            videoPosition = mVideo.getCurrentPosition(); // 保存播放进度
            mVideo.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideo != null) {
            mVideo.seekTo(videoPosition); // 设置播放进度
            // onResume also runs right after onCreate, so it seeks to 0 and calls start() again on
            // the video already started there.
            mVideo.start();
        }
    }
}

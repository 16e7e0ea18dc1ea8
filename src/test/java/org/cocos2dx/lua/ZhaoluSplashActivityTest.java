/*
 * These tests drive the splash screen the way the launcher does, and they supply helpers that the
 * other screen tests reuse. launch resolves the launch intent from the manifest and fully sets up
 * that activity. complete fires the video's completion listener. follow checks which screen was
 * started next and builds it from the same intent, and launchPast chains all three. The tests
 * check that the splash plays the info video, that both completion and playback errors lead to
 * privacy until AGREE is stored and to AppActivity after that, and that pause and resume keep the
 * playback position.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.zhaolu.games.ftg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZhaoluSplashActivityTest {

    /** Starts the app as its launcher does: the package's launch intent, resolved from the manifest. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null if the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.zhaolu.games.ftg");
        // The class is loaded from the manifest's name, so the test follows whatever screen the
        // manifest launches. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so the splash has
        // already started its video when this returns.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    public static VideoView video(Activity splash) {
        return splash.findViewById(R.id.videoView);
    }

    public static void complete(Activity splash) {
        // The listener is called with a null player, which works only as long as the splash's
        // completion handler ignores its argument.
        shadowOf(video(splash)).getOnCompletionListener().onCompletion(null);
    }

    /** Stores the flag as the privacy screen's Agree button does. */
    public static void storeAgree() {
        // commit writes at once, so a launch started right after this already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("file", Context.MODE_PRIVATE)
                .edit().putBoolean("AGREE", true).commit();
    }

    /** Checks that {@code from} opened {@code next} and finished, then starts that screen. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, in which case the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        // The next screen is built from the intent that was actually sent, so any extras set by
        // the previous screen reach it.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Launches the app, lets the splash video finish and starts the screen it opens. */
    public static <T extends Activity> T launchPast(Class<T> next) throws ClassNotFoundException {
        // Each call starts a fresh splash, so the stored preferences decide where completion
        // leads: to privacy without AGREE and to AppActivity with it.
        Activity splash = launch().get();
        complete(splash);
        return follow(splash, next);
    }

    @Test
    public void launchPlaysInfoThenOpensPrivacyUntilAgreed() throws Exception {
        Activity splash = launch().get();
        assertTrue(splash instanceof ZhaoluSplashActivity);
        // The expected URI is the app package's android.resource path followed by the numeric ID
        // of raw/info.
        assertEquals("android.resource://com.zhaolu.games.ftg/" + R.raw.info,
                shadowOf(video(splash)).getVideoPath());
        assertTrue(video(splash).isPlaying());

        complete(splash);
        follow(splash, PrivacyActivity.class);
    }

    @Test
    public void failingVideoRoutesLikeCompletion() throws Exception {
        Activity splash = launch().get();
        MediaPlayer.OnErrorListener onError = shadowOf(video(splash)).getOnErrorListener();
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        assertTrue(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        follow(splash, PrivacyActivity.class);

        // With the flag stored, the same failure now leads to AppActivity, which shows that the
        // route depends on the flag and not on how the video ended.
        storeAgree();
        splash = launch().get();
        shadowOf(video(splash)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        follow(splash, AppActivity.class);
    }

    @Test
    public void pauseKeepsPositionAndResumeSeeksBack() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        VideoView video = video(controller.get());
        // This moves playback to 1500 ms, the position that pausing should save.
        video.seekTo(1500);

        controller.pause();
        assertFalse(video.isPlaying());
        // Seeking to 0 overwrites the view's own position, so resume can reach 1500 only by
        // restoring a value saved on pause.
        video.seekTo(0);

        controller.resume();
        // The position reads 1500 and playback restarts, which proves that resume both seeks back
        // and plays again.
        assertEquals(1500, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }
}

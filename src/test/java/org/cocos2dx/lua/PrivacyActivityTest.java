/*
 * These tests drive the privacy screen, which is reached by launching past the splash while no
 * AGREE flag is stored. They check the dialog's title, its content and that it cannot be
 * cancelled. Agree must dismiss the dialog, store AGREE in the "file" preferences and open
 * AppActivity, and every later launch goes past the splash straight to the game. Disagree ends the
 * process, so that test starts a separate JVM and reads back what its shutdown hook prints.
 */
package org.cocos2dx.lua;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zhaolu.games.ftg.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsPrivacyTextInNonCancelableDialog() throws Exception {
        ZhaoluSplashActivityTest.launchPast(PrivacyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog is not cancelable, the back key cannot dismiss it, so the user has to
        // choose Agree or Disagree.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("薇薇安和骑士隐私政策",
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The path is relative to the working directory, so this test must run from the module
        // root to find the asset file.
        String privacy = new String(Files.readAllBytes(Paths.get("src/main/assets/privacy.txt")), UTF_8);
        assertEquals(privacy, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void agreeStoresFlagAndOpensGameFromThenOn() throws Exception {
        PrivacyActivity privacy = ZhaoluSplashActivityTest.launchPast(PrivacyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(privacy.getSharedPreferences("file", Context.MODE_PRIVATE).getBoolean("AGREE", false));
        // follow also asserts that the privacy screen finished and that it opened AppActivity.
        ZhaoluSplashActivityTest.follow(privacy, AppActivity.class);

        // This is a fresh launch with the flag now stored, and launchPast asserts that the splash
        // leads to AppActivity rather than back to privacy.
        ZhaoluSplashActivityTest.launchPast(AppActivity.class);
    }

    /** Disagree ends the process, so {@link DisagreeScenario} runs in a JVM of its own. */
    @Test
    public void disagreeEndsProcessWithoutStoringFlag() throws Exception {
        // The child JVM uses the same java binary and classpath as this test and runs
        // DisagreeScenario through JUnitCore.
        Process child = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "-Drobolectric.usePreinstrumentedJars=false",
                "org.junit.runner.JUnitCore", DisagreeScenario.class.getName())
                .redirectErrorStream(true).start();
        // stderr is merged into this stream, and all of it is read before waitFor so the child
        // never blocks on a full pipe.
        String output = new String(child.getInputStream().readAllBytes(), UTF_8);

        // An exit status of 0 shows that the click ended the process. Had it returned, fail would
        // have made JUnitCore exit with a non-zero status. The child's output serves as the
        // failure message.
        assertEquals(output, 0, child.waitFor());
        assertTrue(output, output.contains("AGREE stored: false"));
    }
}

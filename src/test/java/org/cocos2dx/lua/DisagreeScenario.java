package org.cocos2dx.lua;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhaolu.games.ftg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Run by PrivacyActivityTest in a child JVM, because Disagree ends the process; its name does not
 * end in Test, so surefire does not run it itself. A shutdown hook reports whether AGREE was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DisagreeScenario {
    @Test
    public void disagree() throws Exception {
        PrivacyActivity privacy = ZhaoluSplashActivityTest.launchPast(PrivacyActivity.class);
        final SharedPreferences preferences = privacy.getSharedPreferences("file", Context.MODE_PRIVATE);
        Runtime.getRuntime().addShutdownHook(new Thread(
                () -> System.out.println("AGREE stored: " + preferences.contains("AGREE"))));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        fail("Disagree returned instead of ending the process");
    }
}

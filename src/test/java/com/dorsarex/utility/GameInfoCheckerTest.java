/*
 * These tests check that GameInfoChecker.checkRoleInfo rewrites a GameRoleInfo in place. The
 * checked helper fills all seven fields in a fixed order, runs the checker and reads the fields
 * back in that same order, so each test compares two lists. Missing values must take the defaults,
 * a bad server ID or balance must be replaced, and a null role must only be logged. Robolectric
 * runs the tests so that android.util.Log calls are recorded by ShadowLog.
 */
package com.dorsarex.utility;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.dorsarex.entity.GameRoleInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameInfoCheckerTest {
    /**
     * These follow the order used by checked: a missing server ID gives "9999", a missing name
     * gives "undefine", a missing role ID gives "1", and balance and both levels give "0".
     */
    private static final List<String> DEFAULTS =
            Arrays.asList("9999", "undefine", "undefine", "1", "0", "0", "0");

    /** Server id, server name, role name, role id, balance, VIP level, role level. */
    private static List<String> checked(String... fields) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(fields[0]);
        role.setServerName(fields[1]);
        role.setGameRoleName(fields[2]);
        role.setGameRoleID(fields[3]);
        role.setGameBalance(fields[4]);
        role.setVipLevel(fields[5]);
        role.setGameRoleLevel(fields[6]);
        // The checker changes the object it is given, so the fields are read back from role
        // itself.
        GameInfoChecker.checkRoleInfo(role);
        return Arrays.asList(role.getServerID(), role.getServerName(), role.getGameRoleName(),
                role.getGameRoleID(), role.getGameBalance(), role.getVipLevel(), role.getGameRoleLevel());
    }

    @Test
    public void checkRoleInfoKeepsGoodValues() {
        List<String> good = Arrays.asList("12", "S12", "Vivian", "1001", "300", "3", "45");
        assertEquals(good, checked(good.toArray(new String[0])));
    }

    @Test
    public void missingValuesGetDefaults() {
        // A null, an empty string and the word "null" in any letter case all count as missing, and
        // "NuLL" shows that the comparison ignores case.
        for (String missing : new String[] {null, "", "null", "NuLL"}) {
            String[] fields = new String[7];
            Arrays.fill(fields, missing);
            // String.valueOf makes the failure message read "null" for the null case instead of
            // throwing.
            assertEquals(String.valueOf(missing), DEFAULTS, checked(fields));
        }
    }

    @Test
    public void serverIdAndBalanceMustBePositiveIntegers() {
        // Each bad value goes into both the server ID and the balance. " 12" shows that a leading
        // space is not trimmed, "12.5" is not an integer, and "0" and "-3" are not positive.
        for (String bad : new String[] {"0", "-3", "abc", " 12", "12.5"}) {
            List<String> result = checked(bad, "S1", "Vivian", "7", bad, "1", "2");
            // The two fields fall back differently, the server ID to "9999" and the balance to
            // "0", while every other field stays as given.
            assertEquals(bad, Arrays.asList("9999", "S1", "Vivian", "7", "0", "1", "2"), result);
        }
    }

    @Test
    public void nullRoleIsOnlyLogged() {
        GameInfoChecker.checkRoleInfo(null);
        // get(0) throws if nothing was logged under the tag, so the test also fails when the null
        // is passed over in silence.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("BaseLib.PUs").get(0).type);
    }
}

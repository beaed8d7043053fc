/*
 * Checks how AppManager reads its settings from resources and default shared preferences, and how
 * it decides whether a game or a synchronisation may run for a given account. Each test clears the
 * preferences, then calls restart() to rebuild the AppManager and Account singletons as a new
 * process would. Account state is set through Account.updateAccount with dates made by day(), so
 * expiry is always relative to today. The manager is then asked for authorizePlayGame,
 * authorizeSynchro or isLimitOfGamesExceeded, and its results are compared with the expected
 * BlockingOrigin or boolean.
 */
package com.brimevel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager.BlockingOrigin;
import com.teltano.games.NewProcess;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private Context context;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Clearing with commit() rather than apply() writes synchronously, so the next restart()
        // reads an empty store and no value leaks in from another test.
        sp.edit().clear().commit();
    }

    /** A new process: the singletons are built again from the preferences. */
    private AppManager restart() throws Exception {
        // Static fields survive between Robolectric tests, so the singletons are reset first;
        // without this getAppManager would return the instance built before the preferences
        // changed.
        NewProcess.forgetSingletons();
        return AppManager.getAppManager(context);
    }

    /**
     * Formats today plus offset days as yyyy-MM-dd, so that 2 gives the day after tomorrow and -1
     * gives yesterday, which makes an account ending on that day already expired.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Replaces the account's mode, end date and subscription state in one update, so each call
     * sets all three fields the authorization checks read.
     */
    private void account(String mode, int endOffset, String state) throws Exception {
        Account.updateAccount(new JSONObject().put("mode", mode).put("endSubscription", day(endOffset))
                .put("subscriptionState", state));
    }

    @Test
    public void builtFromResourcesAndPreferences() throws Exception {
        AppManager manager = restart();
        assertEquals("Brain Games - Memory", manager.getAppFullDisplayName());
        assertEquals("Memory", manager.getAppSubTypeName());
        assertNull(manager.getLangExtra());
        assertEquals("en", manager.getLangAlter());
        // The default visit length comes out as -1 when nothing is stored.
        assertEquals(-1, manager.getNbDaysInVisitMode());
        assertEquals("dd/MM/yyyy", manager.getDateFormat());
        assertFalse(manager.needsCode());
        assertTrue(manager.skipAccountConnection());
        assertEquals("all", manager.getResourcesType());

        manager.setFreemiumName("free");
        manager.setResourcesType("freemium");
        // The freemium name and resources type must survive a rebuild, which shows the setters
        // write them to preferences and not only to fields.
        manager = restart();
        assertEquals("free", manager.getFreemiumName());
        assertEquals("freemium", manager.getResourcesType());
    }

    @Test
    public void migrationMovesPurchaseTokenOntoTheAccount() throws Exception {
        sp.edit().putString("subsPurchaseToken", "token-1").commit();
        AppManager manager = restart();
        // Migration moves a token stored under the old top-level key onto the stored account and
        // removes the old key, then records version 2.
        assertFalse(sp.contains("subsPurchaseToken"));
        assertEquals(2, sp.getInt("spVersion", -1));
        assertEquals("token-1", Account.loadAccount(sp).getSubsPurchaseToken());
        // A second start must not lose the token: migration has already run, and the account keeps
        // what was moved.
        restart();
        assertEquals("token-1", Account.loadAccount(sp).getSubsPurchaseToken());
        // Nothing set a freemium name, so it reads as null after the cleared preferences.
        assertNull(manager.getFreemiumName());
    }

    @Test
    public void authorizePlayGameWithoutFreemium() throws Exception {
        AppManager manager = restart();
        account("visit", 2, "");
        // In visit mode, a true first flag is reported as VISIT_LIMIT_EXCEEDED even though the
        // visit still has two days left; with all flags false, the same account is authorized.
        assertEquals(BlockingOrigin.VISIT_LIMIT_EXCEEDED, manager.authorizePlayGame(true, false, false, false, false));
        assertEquals(BlockingOrigin.AUTHORIZED, manager.authorizePlayGame(false, false, false, false, false));
        account("visit", -1, "");
        // A visit that ended yesterday blocks with VISIT_TIME_OUT whatever the flags are.
        assertEquals(BlockingOrigin.VISIT_TIME_OUT, manager.authorizePlayGame(false, false, false, false, false));
        account("subscription", 30, "OK");
        assertEquals(BlockingOrigin.AUTHORIZED, manager.authorizePlayGame(true, true, true, false, true));
        account("subscription", 30, "REFUSED");
        // A refused subscription is blocked as VISIT_TIME_OUT even though its end date is 30 days
        // away.
        assertEquals(BlockingOrigin.VISIT_TIME_OUT, manager.authorizePlayGame(false, false, false, true, false));
        // toString returns the camel-case key, not the enum constant name.
        assertEquals("visitTimeOut", BlockingOrigin.VISIT_TIME_OUT.toString());
    }

    @Test
    public void authorizePlayGameInFreemium() throws Exception {
        AppManager manager = restart();
        manager.setFreemiumName("free");
        account("freemium", 3, "");
        assertEquals(BlockingOrigin.AUTHORIZED, manager.authorizePlayGame(true, false, false, false, false));
        // With a freemium name set, the flags decide which freemium limit is reported; each case
        // below changes only the flags on the same unexpired freemium account.
        assertEquals(BlockingOrigin.FREEMIUM_CURRENT_GAME_LIMIT_EXCEEDED, manager.authorizePlayGame(false, false, true, false, false));
        assertEquals(BlockingOrigin.FREEMIUM_TOTAL_AND_DAILY_LIMIT_EXCEEDED, manager.authorizePlayGame(false, true, false, true, true));
        assertEquals(BlockingOrigin.FREEMIUM_TOTAL_LIMIT_EXCEEDED_BUT_DAILY_AUTHORIZED, manager.authorizePlayGame(false, true, false, true, false));
        account("freemium", -2, "");
        // Once the freemium period ended two days ago, the total limit blocks even with every flag
        // false.
        assertEquals(BlockingOrigin.FREEMIUM_TOTAL_LIMIT_EXCEEDED, manager.authorizePlayGame(false, false, false, false, false));
        assertTrue(manager.isRestrictedFreemium());
    }

    @Test
    public void authorizeSynchroAndGameLimit() throws Exception {
        AppManager manager = restart();
        account("visit", 5, "OK");
        // With no user id, only "resources" may synchronise; "data" and "photos" are refused.
        assertTrue(manager.authorizeSynchro("resources"));
        assertFalse(manager.authorizeSynchro("data"));
        assertFalse(manager.authorizeSynchro("photos"));
        // Adding a user id in subscription mode opens "data" and "photos" as well.
        Account.updateAccount(new JSONObject().put("userId", 12).put("mode", "subscription"));
        assertTrue(manager.authorizeSynchro("data"));
        assertTrue(manager.authorizeSynchro("photos"));
        // An expired subscription closes "photos" again.
        account("subscription", -1, "OK");
        assertFalse(manager.authorizeSynchro("photos"));
        // Once a specializer is installed, the lambda's answer decides: "photos" is allowed on the
        // expired account and "data" is refused.
        manager.setAppManagerSpecializer(dbName -> dbName.equals("photos"));
        assertTrue(manager.authorizeSynchro("photos"));
        assertFalse(manager.authorizeSynchro("data"));

        // Reaching the limit counts as exceeded: 4 of 5 is not, 5 of 5 is. A limit of -1 is never
        // exceeded, even at 500 games.
        assertFalse(manager.isLimitOfGamesExceeded(4, 5));
        assertTrue(manager.isLimitOfGamesExceeded(5, 5));
        assertFalse(manager.isLimitOfGamesExceeded(500, -1));
    }
}

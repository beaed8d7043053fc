/*
 * Robolectric tests of Account. The first test stores an account in the default shared preferences
 * and reads it back, checking the stored JSON, the URL form and the account check. The second test
 * walks the subscription rules over end dates and states.
 */
package com.brimevel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Gives today shifted by offset days as yyyy-MM-dd, so day(-1) is yesterday and the tests pass
     * whatever day they run.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void savedAccountIsReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Account account = Account.updateAccount(new JSONObject()
                .put("email", "ann+b@example.org").put("pseudo", "ann b").put("userId", 7)
                .put("endSubscription", day(3)).put("mode", ""));
        // An empty mode is expected to come back as "visit".
        assertEquals("visit", account.getMode());
        account.setCity("Lyon");
        account.saveInSP(sp);

        JSONObject stored = new JSONObject(sp.getString(Account.SHARED_PREFS_ACCOUNT, null));
        assertEquals("Lyon", stored.getString("city"));
        assertEquals(7, stored.getInt("userId"));
        Account loaded = Account.loadAccount(sp);
        assertEquals("ann+b@example.org", loaded.getEmail());
        // Expects URL encoding, where + becomes %2B, @ becomes %40 and a space becomes +.
        assertTrue(loaded.toStringForUrl().startsWith("&email=ann%2Bb%40example.org&pseudo=ann+b"));
        assertFalse(loaded.hasNoAccount(context));
    }

    @Test
    public void subscriptionRules() throws Exception {
        Account account = Account.updateAccount(new JSONObject().put("endSubscription", day(0)).put("subscriptionState", ""));
        assertTrue(account.isDateValid());
        assertTrue(account.isSubscriptionValid());
        account.setSubscriptionState("OK");
        assertTrue(account.isSubscriptionValid());
        account.setSubscriptionState("CANCELLED");
        // With a valid date, an empty state or OK passes, while CANCELLED fails.
        assertFalse(account.isSubscriptionValid());
        account.setEndSubscription(day(-1));
        assertFalse(account.isDateValid());
        account.setSubscriptionState("OK");
        // A past end date fails even with state OK, so both the date and the state must hold.
        assertFalse(account.isSubscriptionValid());
        account.setEndSubscription(day(5));
        assertTrue(account.isDateValid());
        // An end date five days ahead passes the plain date check but is expected to fail
        // isDateValid(8).
        assertFalse(account.isDateValid(8));
    }
}

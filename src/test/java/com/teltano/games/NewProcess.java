package com.teltano.games;

import java.lang.reflect.Field;

/**
 * Test helper: Robolectric keeps static fields from one test to the next; this forgets the app's
 * singletons (and lifecycle's cached view model factory) as a new process would.
 */
public class NewProcess {

    /**
     * Fields are named as strings, so renaming one fails only at run time, with
     * NoSuchFieldException.
     */
    public static void forgetSingletons() throws Exception {
        for (String[] f : new String[][]{{"com.brimevel.platform.AppManager", "appManager"},
                {"com.brimevel.account.Account", "accountSingleton"}, {"com.brimevel.account.Account", "hasBeenLoaded"},
                {"androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // Setting a primitive field to null throws IllegalArgumentException, so boolean fields
            // get false instead.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }
}

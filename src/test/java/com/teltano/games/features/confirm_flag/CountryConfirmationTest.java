/*
 * Drives CountryConfirmation.ask on a bare FragmentActivity and checks the three outcomes by
 * clicking the dialog's views. "No" closes the dialog and keeps nothing. "Yes" on a country
 * without regions keeps that flag. "Yes" on a country with regions closes the dialog and opens
 * RegionsDialogFragment, whose chosen row becomes the kept flag. The callback passed to ask
 * collects the results in kept, and each check first idles the main looper so that pending
 * fragment transactions have run.
 */
package com.teltano.games.features.confirm_flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.presentation.onboarding.fragments.dialog.RegionsDialogFragment;
import com.teltano.games.presentation.onboarding.models.Flag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryConfirmationTest {

    /**
     * The regions dialog is looked up under its class's simple name, the tag the assertions expect
     * it to be shown with.
     */
    private static final String REGIONS_TAG = RegionsDialogFragment.class.getSimpleName();

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    /**
     * Receives every flag passed to the callback given to ask, so its size counts the
     * confirmations.
     */
    private final List<Flag> kept = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragmentManager = activity.getSupportFragmentManager();
    }

    private Dialog ask(String code, String name) {
        CountryConfirmation.ask(activity, fragmentManager, new Flag(code, name, 0), kept::add);
        return shownDialog(CountryConfirmation.TAG);
    }

    private Dialog shownDialog(String tag) {
        // Showing or dismissing a DialogFragment is committed on the main looper, so the looper is
        // idled before the fragment is looked up or found gone.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) fragmentManager.findFragmentByTag(tag)).getDialog();
    }

    private void assertClosed(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragmentManager.findFragmentByTag(tag));
    }

    @Test
    public void noClosesAndKeepsNothing() {
        Dialog dialog = ask("fr", "France");
        assertEquals("France", ((TextView) dialog.findViewById(R.id.country)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertClosed(CountryConfirmation.TAG);
        assertTrue(kept.isEmpty());
        // "No" must not open the regions dialog either.
        assertNull(fragmentManager.findFragmentByTag(REGIONS_TAG));
    }

    @Test
    public void yesOnACountryWithoutRegionsKeepsIt() {
        ask("fr", "France").findViewById(R.id.yes).performClick();
        assertClosed(CountryConfirmation.TAG);
        assertEquals(1, kept.size());
        assertEquals("fr", kept.get(0).getCode());
        assertNull(fragmentManager.findFragmentByTag(REGIONS_TAG));
    }

    @Test
    public void yesOnACountryWithRegionsKeepsTheChosenRegion() {
        ask("be", "Belgium").findViewById(R.id.yes).performClick();
        assertClosed(CountryConfirmation.TAG);
        // For "be", "Yes" keeps nothing yet: the choice waits for a region.
        assertTrue(kept.isEmpty());

        RecyclerView regions = shownDialog(REGIONS_TAG).findViewById(R.id.recycler_view_regions);
        // The RecyclerView creates its row views only after measure and layout; without them
        // findViewHolderForAdapterPosition would return null.
        regions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        regions.layout(0, 0, 480, 800);
        // Belgium offers three rows, and Flanders is the second.
        assertEquals(3, regions.getAdapter().getItemCount());
        View flanders = regions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Flanders", ((TextView) flanders.findViewById(R.id.flag_name)).getText().toString());
        flanders.performClick();

        assertClosed(REGIONS_TAG);
        assertEquals(1, kept.size());
        assertEquals("fla", kept.get(0).getCode());
        // The kept region carries its own code "fla" and flag drawable, not Belgium's.
        assertEquals(R.drawable.flag_fla, kept.get(0).getIcon());
    }
}

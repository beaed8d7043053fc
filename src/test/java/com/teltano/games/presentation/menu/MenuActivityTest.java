/*
 * Starts the app as Android would, from the one launcher activity in the manifest, and checks the
 * menu end to end. That covers its eight sections, the pages and screens they open, trophies, who
 * may play the game of the day, filters, the view model and the country choice. Before each test,
 * preferences are cleared and singletons rebuilt. launch() sets up the activity and keeps its
 * controller for lifecycle steps. Helpers find views by tag or exact text, click a text's nearest
 * clickable ancestor, gather visible texts, and read dialog pages, started intents and toasts.
 */
package com.teltano.games.presentation.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.teltano.games.NewProcess;
import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TrophyActivity;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.games.legacy.games.memory.MemoryActivityTwoPlayers;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.teltano.stimart.App;
import com.teltano.stimart.GlobalObserverType;
import com.teltano.stimart.common.models.Person;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app as Android starts it: App, then the manifest's launcher activity, the menu. With
 * -Dmenu.screenshot=FILE, start() also prints the texts on screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1500dp")
public class MenuActivityTest {

    /**
     * Set by each launch(); tests use it to stop, restart, recreate or destroy the activity
     * launched last.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void newProcess() throws Exception {
        // Robolectric makes a new App for each test; the singletons are built again as in a new process.
        NewProcess.forgetSingletons();
        // Preferences are wiped before AppManager is built, so it starts as on a first run.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        AppManager.getAppManager(RuntimeEnvironment.getApplication());
    }

    private FragmentActivity launch() throws Exception {
        // Resolves the launcher through the package manager instead of naming a class, so the test
        // follows the manifest; exactly one match is allowed.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the activity visible; a later launch
        // replaces the controller.
        controller = Robolectric.buildActivity(launcher).setup();
        // Lets posted work finish before the caller reads views.
        idle();
        return (FragmentActivity) controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView items(View root, SectionTag tag) {
        // Each section's root view carries its SectionTag, and its item list carries the string
        // tag section_recyclerview.
        return root.findViewWithTag(tag).findViewWithTag("section_recyclerview");
    }

    private static List<String> texts(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, whether it is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. Texts are gathered depth-first in child order, into the same
        // list that is returned, so calls can chain.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void tap(View root, String text) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches parts of the text and ignores case, so everything but exact
        // matches is dropped; 'Memory' alone would also find 'Memory – level 1'.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        assertTrue("no view shows " + text, !found.isEmpty());
        View view = found.get(0);
        // Climbs to the first ancestor that has a click listener; a CheckBox is clicked itself,
        // since it toggles without one.
        while (!view.hasOnClickListeners() && !(view instanceof CheckBox)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View page(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Dialog pages are found by their class's simple name, used as the fragment tag; the decor
        // view holds the dialog's whole content.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName() + " not shown", fragment);
        return fragment.getDialog().getWindow().getDecorView();
    }

    private static void assertStarted(Activity activity, Class<? extends Activity> screen) {
        // The returned intent is removed from Robolectric's record of started activities.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void account(String mode, int endOffset) throws Exception {
        Calendar end = Calendar.getInstance();
        // endOffset shifts the subscription end from today: −1 makes it yesterday, and 5 makes it
        // five days ahead.
        end.add(Calendar.DAY_OF_YEAR, endOffset);
        Account.updateAccount(new JSONObject().put("mode", mode)
                .put("endSubscription", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
    }

    private static void finishedGames(int gameNumber, int count) {
        ExtractorGames extractorGames = new ExtractorGames(RuntimeEnvironment.getApplication());
        extractorGames.open();
        for (int i = 0; i < count; i++) {
            Score score = new Score();
            score.setGameFinished();
            // Each result is marked finished and stored for the current person under gameNumber.
            extractorGames.insertResult(new Result(Person.currentPerson.getId(), gameNumber, score));
        }
        extractorGames.close();
    }

    @Test
    public void start() throws Exception {
        FragmentActivity activity = launch();
        // The application Robolectric built from the manifest is the app's own App.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        View root = activity.findViewById(android.R.id.content);
        ViewGroup sections = root.findViewById(R.id.sections_container);
        // One child per section, matching the eight tags checked below.
        assertEquals(8, sections.getChildCount());
        for (SectionTag tag : new SectionTag[]{SectionTag.DAILY_GAME, SectionTag.ALL_GAMES, SectionTag.COGNITIVE_FUNCTIONS,
                SectionTag.MULTIPLAYER, SectionTag.MOOD, SectionTag.GOOD_HABIT, SectionTag.COUNTRY, SectionTag.TROPHIES}) {
            // Each section is itself a list with a DefaultAdapter, and it holds an inner list of
            // items.
            RecyclerView section = root.findViewWithTag(tag);
            assertTrue(section.getAdapter() instanceof DefaultAdapter);
            assertTrue(items(root, tag).getAdapter() instanceof ItemAdapter);
        }
        assertEquals(19, items(root, SectionTag.ALL_GAMES).getAdapter().getItemCount());
        List<String> texts = texts(root, new ArrayList<>());
        // Before any result, the trophies read '0 of 3 won' and list the first level.
        assertTrue(texts.toString(), texts.containsAll(List.of("Hello Player", "Game of the day", "Memory", "All games",
                "See all", "Cognitive functions", "Language", "Multiplayer", "Your mood", "Very bad", "Good habit",
                "Your country", "Choose your country", "Belgium", "Trophies", "0 of 3 won", "Memory – level 1")));
        // a second start keeps the person stored on the first
        launch();
        // A second person would appear here if the second launch had stored one again.
        App.getExtractor().open();
        assertEquals(1, App.getExtractor().getPersons().size());
        App.getExtractor().close();

        // Without the property the test ends here; with it, the texts and a PNG of the screen are
        // written.
        String screenshot = System.getProperty("menu.screenshot");
        if (screenshot != null) {
            System.out.println("Texts on screen:");
            texts.forEach(text -> System.out.println("  " + text));
            View screen = activity.getWindow().getDecorView();
            // The decor view's laid-out size, from the class's Config qualifiers, sets the
            // picture's size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + screenshot);
        }
    }

    @Test
    public void trophiesShowWhatIsWonWhenTheMenuComesBack() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        // The menu is stopped before the result is written, so it can only learn of the result
        // when restarted.
        controller.pause().stop();
        Score score = new Score();
        // With a success rate of 85, this result wins one trophy: the first tile's.
        score.setSuccessRate(85);
        ExtractorGames extractorGames = new ExtractorGames(activity);
        extractorGames.open();
        extractorGames.insertResult(new Result(Person.currentPerson.getId(), 1, 1, score, 0));
        extractorGames.close();
        controller.restart().start().resume();
        // Idling lets the section update from the restarted activity before it's read.
        idle();

        assertTrue(texts(root.findViewWithTag(SectionTag.TROPHIES), new ArrayList<>()).containsAll(
                List.of("1 of 3 won", "Memory – level 1", "Memory – level 2", "Memory – level 3")));
        RecyclerView tiles = items(root, SectionTag.TROPHIES);
        // The won tile shows its trophy icon; tile 1, not won, has flat colours for its icon and
        // ring.
        assertEquals(R.drawable.trophy_icon_memory_easy,
                shadowOf(tiles.getChildAt(0).findViewById(R.id.item_icon).getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.trophy_not_awarded),
                ((ColorDrawable) tiles.getChildAt(1).findViewById(R.id.item_icon).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.game_background_dark),
                ((ColorDrawable) tiles.getChildAt(1).findViewById(R.id.ring_easy).getBackground()).getColor());
    }

    @Test
    public void dailyGameAsksAppManager() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        RecyclerView daily = items(root, SectionTag.DAILY_GAME);
        // There is one game of the day, Memory, shown with its icon.
        assertEquals(1, daily.getAdapter().getItemCount());
        assertEquals("Memory", ((TextView) daily.getChildAt(0).findViewById(R.id.item_text)).getText());
        assertEquals(R.drawable.icon_memory, shadowOf(((android.widget.ImageView) daily.getChildAt(0)
                .findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());

        // the first run's week of trial lets play; a subscription past its date doesn't
        daily.getChildAt(0).performClick();
        assertStarted(activity, MemoryActivity.class);
        // Hangman shows a toast instead of starting.
        tap(root.findViewWithTag(SectionTag.ALL_GAMES), "Hangman");
        assertEquals("This game can't be opened in this version", ShadowToast.getTextOfLatestToast());
        // A subscription that ended yesterday blocks even the game of the day.
        account("subscription", -1);
        daily.getChildAt(0).performClick();
        assertEquals("You can't play now: no valid subscription", ShadowToast.getTextOfLatestToast());

        // a free account past its date may still play the game of the day, once a day
        AppManager.getAppManager().setFreemiumName("free");
        account("freemium", -1);
        daily.getChildAt(0).performClick();
        assertStarted(activity, MemoryActivity.class);
        // After one finished result for game 1, the same account is refused.
        finishedGames(1, 1);
        daily.getChildAt(0).performClick();
        assertEquals("You can't play now: the free plays and today's game are used up", ShadowToast.getTextOfLatestToast());

        // a visit ends with its tenth finished game (the mood doesn't count)
        AppManager.getAppManager().setFreemiumName(null);
        account("visit", 5);
        // Game 11 is the mood, as the mood test reads it back. With the earlier result of game 1,
        // 1 + 8 = 9 finished games still allow a start, and one more makes ten, which ends the
        // visit.
        finishedGames(11, 20);
        finishedGames(2, 8);
        daily.getChildAt(0).performClick();
        assertStarted(activity, MemoryActivity.class);
        finishedGames(2, 1);
        daily.getChildAt(0).performClick();
        assertEquals("You can't play now: the visit's games are used up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nestedPagesOpenAndClose() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);

        tap(root.findViewWithTag(SectionTag.ALL_GAMES), "See all");
        View allGames = page(activity, NestedFragment.class);
        assertTrue(texts(allGames, new ArrayList<>()).containsAll(List.of("All games", "Tick what you want to train",
                "Cognitive functions", "Memory", "Reasoning")));
        assertEquals(19, items(allGames, SectionTag.GAMES).getAdapter().getItemCount());
        // go_back removes the page from the fragment manager.
        allGames.findViewById(R.id.go_back).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NestedFragment"));

        tap(root.findViewWithTag(SectionTag.MULTIPLAYER), "See all");
        View multiplayer = page(activity, MultiplayerNestedFragment.class);
        assertTrue(texts(multiplayer, new ArrayList<>()).containsAll(List.of("Multiplayer", "Two players", "Memory")));
        // A game on the multiplayer page starts the two-player activity.
        tap(multiplayer, "Memory");
        assertStarted(activity, MemoryActivityTwoPlayers.class);
        multiplayer.findViewById(R.id.go_back).performClick();
        idle();

        tap(root.findViewWithTag(SectionTag.TROPHIES), "See all");
        // The trophies section's See all opens a separate activity rather than a page.
        assertStarted(activity, TrophyActivity.class);

        tap(root.findViewWithTag(SectionTag.COGNITIVE_FUNCTIONS), "Language");
        View function = page(activity, DetailCognitiveFunctionFragment.class);
        assertEquals(View.VISIBLE, function.findViewById(R.id.appbar).getVisibility());
        // Texts come as back, title and subtitle, then each intensity heading followed by its
        // games, which sorted() orders within each heading.
        assertEquals(List.of("Back", "Language", "Find, spell and understand words", "Intensity 3", "Hangman",
                "Syllables", "Intensity 2", "A Text a Day", "Lost Poem", "Intensity 1", "Cooking"),
                sorted(texts(function, new ArrayList<>())));
        function.findViewById(R.id.go_back).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DetailCognitiveFunctionFragment"));

        // a rotation closes the pages, whose sections can't be saved, rather than showing them empty
        tap(root.findViewWithTag(SectionTag.ALL_GAMES), "See all");
        tap(root.findViewWithTag(SectionTag.MULTIPLAYER), "See all");
        tap(root.findViewWithTag(SectionTag.COGNITIVE_FUNCTIONS), "Language");
        // Recreating the activity, as a rotation does, leaves no fragment behind, even with three
        // pages open.
        controller.recreate();
        idle();
        assertTrue(((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Sorts the games inside each intensity, which keeps no order among equals. */
    private static List<String> sorted(List<String> texts) {
        List<String> result = new ArrayList<>();
        List<String> group = new ArrayList<>();
        for (String text : texts) {
            // The first three texts and each Intensity heading are copied as they come, after the
            // sorted games gathered since the previous heading; for example, [Intensity 3,
            // Syllables, Hangman, Intensity 2] yields Intensity 3, Hangman, Syllables, Intensity
            // 2.
            if (text.startsWith("Intensity") || result.size() < 3) {
                group.sort(null);
                result.addAll(group);
                group.clear();
                result.add(text);
            } else {
                group.add(text);
            }
        }
        // Flushes the games after the last heading.
        group.sort(null);
        result.addAll(group);
        return result;
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void slidingOnATabletInLandscapeHidesTheAppBars() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        tap(root.findViewWithTag(SectionTag.ALL_GAMES), "See all");
        // On this wide landscape screen every page hides its app bar, whereas in portrait the
        // detail page showed it.
        assertEquals(View.GONE, page(activity, NestedFragment.class).findViewById(R.id.appbar).getVisibility());
        tap(root.findViewWithTag(SectionTag.MULTIPLAYER), "See all");
        assertEquals(View.GONE, page(activity, MultiplayerNestedFragment.class).findViewById(R.id.appbar).getVisibility());
        // 'Memory' in the cognitive functions section opens that function's detail page.
        tap(root.findViewWithTag(SectionTag.COGNITIVE_FUNCTIONS), "Memory");
        View function = page(activity, DetailCognitiveFunctionFragment.class);
        assertEquals(View.GONE, function.findViewById(R.id.appbar).getVisibility());
    }

    @Test
    public void filtersNarrowTheGames() throws Exception {
        FragmentActivity activity = launch();
        tap(activity.findViewById(android.R.id.content).findViewWithTag(SectionTag.ALL_GAMES), "See all");
        View page = page(activity, NestedFragment.class);
        RecyclerView filters = items(page, SectionTag.FILTERS);
        RecyclerView games = items(page, SectionTag.GAMES);
        assertEquals(5, filters.getAdapter().getItemCount());

        tap(filters, "Language");
        assertEquals(5, games.getAdapter().getItemCount());
        // 'Language' is the second child, index 1, and is now ticked.
        assertTrue(((CheckBox) filters.getChildAt(1)).isChecked());
        tap(filters, "Shapes and space");
        // Filters combine as a union: 5 language games plus 6 shapes-and-space games make 11, so
        // no game is in both.
        assertEquals(11, games.getAdapter().getItemCount());
        tap(filters, "Language");
        // Unticking Language leaves the 6 shapes-and-space games.
        assertEquals(6, games.getAdapter().getItemCount());
        assertTrue(texts(games, new ArrayList<>()).containsAll(List.of("Geography", "Animals")));
        tap(filters, "Shapes and space");
        // With no filter ticked, all 19 games are listed again.
        assertEquals(19, games.getAdapter().getItemCount());
    }

    @Test
    public void menuViewModelHabitMoodPersonAndGlobalEvents() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        // The provider returns the model the activity already holds, not a new one.
        MenuViewModel<?> model = new androidx.lifecycle.ViewModelProvider(activity).get(MenuViewModel.class);

        GoodHabit habit = model.getGoodHabit();
        RecyclerView habitItems = items(root, SectionTag.GOOD_HABIT);
        // The habit's message fills the first item, and its title appears in the section.
        assertEquals(habit.getMessage(), ((TextView) habitItems.getChildAt(0).findViewById(R.id.item_text)).getText());
        assertTrue(texts(root.findViewWithTag(SectionTag.GOOD_HABIT), new ArrayList<>()).contains(habit.getTitle()));
        // The icon is the drawable named goodhabits_cat_ plus the category; a non-zero id shows it
        // exists.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("goodhabits_cat_" + habit.getCategory(),
                "drawable", "com.teltano.games"), model.getGoodHabitIcon(habit.getCategory()));
        assertTrue(model.getGoodHabitIcon(habit.getCategory()) != 0);

        // Tapping a mood stores it as a result of game 11.
        tap(root.findViewWithTag(SectionTag.MOOD), "Good");
        ExtractorGames extractorGames = model.getExtractorGames();
        extractorGames.open();
        // Good is stored with score1 = 4.
        assertEquals(4, extractorGames.getLastResult(11, Person.currentPerson.getId(), true).getScore().getScore1());
        extractorGames.close();
        // The label carries the mood and the current time to the minute.
        String shown = "Last mood: Good (" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new java.util.Date()) + ")";
        assertTrue(texts(root, new ArrayList<>()).contains(shown));
        // a restart reads the last mood back
        View restarted = launch().findViewById(android.R.id.content);
        assertTrue(texts(restarted, new ArrayList<>()).contains(shown));

        Person person = Person.currentPerson;
        person.setFirstname("Anna");
        // Saving the person updates both the greeting and the stored row.
        model.updatePersonInDB(person);
        idle();
        assertEquals("Hello Anna", ((TextView) activity.findViewById(R.id.menu_person)).getText());
        App.getExtractor().open();
        assertEquals("Anna", App.getExtractor().getPersons().get(0).getFirstName());
        App.getExtractor().close();

        App.getGlobalObserver().notifyObservers(GlobalObserverType.COUNTRY_CHANGED);
        // An app-wide event reaches the live model as true.
        assertEquals(Boolean.TRUE, model.getGlobalObserver().getValue());

        // a menu that is done with no longer hears the app's events
        MenuViewModel<?> ended = new androidx.lifecycle.ViewModelProvider((FragmentActivity) controller.get()).get(MenuViewModel.class);
        // Destroying the activity for good clears its view models, so the event below must leave
        // the false value in place.
        controller.pause().stop().destroy();
        ended.getGlobalObserver().setValue(false);
        App.getGlobalObserver().notifyObservers(GlobalObserverType.COUNTRY_CHANGED);
        assertEquals(Boolean.FALSE, ended.getGlobalObserver().getValue());
    }

    @Test
    public void countryIsConfirmedThenKept() throws Exception {
        FragmentActivity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        MenuViewModel<?> model = new androidx.lifecycle.ViewModelProvider(activity).get(MenuViewModel.class);

        tap(root.findViewWithTag(SectionTag.COUNTRY), "Belgium");
        // The confirmation dialog's No closes it and stores no country.
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryConfirmation"))
                .getDialog().findViewById(R.id.no), "No");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CountryConfirmation"));
        assertNull(model.getSharedPrefs().getString(MenuActivity.KEY_COUNTRY_CODE, null));

        tap(root.findViewWithTag(SectionTag.COUNTRY), "Belgium");
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryConfirmation"))
                .getDialog().findViewById(R.id.yes), "Yes");
        // Confirming Belgium opens a region choice, and the region's code is what gets stored.
        View regions = page(activity, com.teltano.games.presentation.onboarding.fragments.dialog.RegionsDialogFragment.class);
        tap(regions, "Wallonia");
        assertEquals("wal", model.getSharedPrefs().getString(MenuActivity.KEY_COUNTRY_CODE, null));
        assertTrue(texts(root.findViewWithTag(SectionTag.COUNTRY), new ArrayList<>()).contains("Wallonia"));

        tap(root.findViewWithTag(SectionTag.COUNTRY), "France");
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryConfirmation"))
                .getDialog().findViewById(R.id.yes), "Yes");
        // France needs no region: confirming stores fr directly, and no regions dialog opens.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RegionsDialogFragment"));
        assertEquals("fr", model.getSharedPrefs().getString(MenuActivity.KEY_COUNTRY_CODE, null));
        assertTrue(texts(root.findViewWithTag(SectionTag.COUNTRY), new ArrayList<>()).contains("France"));

        // a rotation closes the dialogs, whose listener can't be saved; the choice is asked again
        tap(root.findViewWithTag(SectionTag.COUNTRY), "Belgium");
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryConfirmation"))
                .getDialog().findViewById(R.id.yes), "Yes");
        // Switzerland is tapped while the Belgium regions dialog is still open.
        tap(root.findViewWithTag(SectionTag.COUNTRY), "Switzerland");
        controller.recreate();
        idle();
        assertTrue(((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().isEmpty());
        // Belgium was confirmed but never given a region, so France's code stays.
        assertEquals("fr", model.getSharedPrefs().getString(MenuActivity.KEY_COUNTRY_CODE, null));
    }
}

/*
 * The menu screen: it picks the current person, then builds the list of sections and hands it to
 * SectionFactory. The sections are daily game, all games, cognitive functions, two-player games,
 * mood, good habit, country and trophies. Each is a Section carrying an adapter, its items and a
 * tap action. The list is rebuilt whenever the last mood or the global observer changes, and on
 * restart, so subtitles and counts stay current. Game taps go through play, which asks AppManager
 * whether the person may play, given finished-result counts, and opens a screen only for the
 * memory game. See-all and cognitive-function taps open dialog-fragment pages built the same way,
 * and the all-games page re-filters its games whenever the selected filters change.
 */
package com.teltano.games.presentation.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brimevel.platform.AppManager;
import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.features.confirm_flag.CountryConfirmation;
import com.teltano.games.features.filters.presentation.FiltersItemAdapter;
import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterOnClickListener;
import com.teltano.games.features.filters.utils.SectionItems;
import com.teltano.games.features.filters.view_model.FiltersViewModel;
import com.teltano.games.legacy.common.activities.SynchronizationLauncher;
import com.teltano.games.legacy.common.activities.TrophyActivity;
import com.teltano.games.legacy.common.adapters.TrophyAdapter;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.CognitiveFunction;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Trophy;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.games.legacy.games.memory.MemoryActivityTwoPlayers;
import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.legacy.common.utils.IAction;
import com.teltano.games.legacy.common.utils.TypeOfRecycler;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.teltano.games.presentation.onboarding.models.Flag;
import com.teltano.games.utils.OrientationUtils;
import com.teltano.stimart.App;
import com.teltano.stimart.GlobalObserverType;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.Person;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The launcher: the menu of the current person (the first stored one, created on the first run),
 * its sections built by SectionFactory, and the pages they open.
 */
public class MenuActivity extends AppCompatActivity {

    private static final String TAG = MenuActivity.class.getSimpleName();
    /** Finished games a visit or free account may play in all, and of one game. */
    private static final int LIMIT_OF_GAMES = 10;
    private static final int LIMIT_OF_ONE_GAME = 3;
    /**
     * allGames leaves this game number out, so the mood entry never shows as a playable game.
     */
    public static final int MOOD_GAME_NUMBER = 11;
    /**
     * Shared-preference keys for the chosen region's code and name; countrySection reads the name
     * back as its subtitle.
     */
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_COUNTRY_NAME = "country_name";

    private MenuViewModel<?> menuViewModel;
    private FiltersViewModel filtersViewModel;
    /**
     * Sliding is active only on a tablet in landscape; it is passed unchanged to every section and
     * page.
     */
    private Sliding sliding;
    /**
     * Loaded once in onCreate and sorted by rank; used by the cognitive functions section, the
     * filter list and filtering.
     */
    private List<CognitiveFunction> cognitiveFunctions;
    /** The games of the all-games page, narrowed by the selected filters. */
    private Section filteredGamesSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // The current person is set before the view models and sections read Person.currentPerson.
        chooseCurrentPerson(App.getExtractor(), getString(R.string.default_person_firstname));
        menuViewModel = new ViewModelProvider(this).get(MenuViewModel.class);
        filtersViewModel = new ViewModelProvider(this).get(FiltersViewModel.class);
        sliding = OrientationUtils.isTabletInLandscape(this) ? Sliding.SLIDING_ACTIVE : Sliding.SLIDING_INACTIVE;
        // Comes after the view models because it needs their app language.
        cognitiveFunctions = loadCognitiveFunctions(this, menuViewModel.getLangApp());

        // First shown from the static current person; the observer below updates it when the view
        // model's person changes.
        showPerson(Person.currentPerson);
        menuViewModel.getPersonLiveData().observe(this, this::showPerson);
        // A change to the last mood, or any global change, rebuilds every section.
        menuViewModel.getLastMood().observe(this, mood -> showSections());
        menuViewModel.getGlobalObserver().observe(this, changed -> showSections());
        // Filter changes take effect only once the all-games page has been opened; see
        // filterGames.
        filtersViewModel.getSelectedFilters().observe(this, this::filterGames);
        showSections();
        showResourcesSynchro();
        // Synchronisation starts only on a fresh start, not when the activity is recreated with
        // saved state, for example after a rotation.
        if (savedInstanceState == null) {
            SynchronizationLauncher.setLauncherListener(menuViewModel);
            new SynchronizationLauncher(this, true, true, 0, "resources", null, null, menuViewModel);
        }
    }

    /**
     * Back to the front (after a game, say), the sections show what has changed meanwhile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showSections();
    }

    /**
     * The automatic resources synchronisation shows its progress, then its error if any, here.
     */
    private void showResourcesSynchro() {
        ProgressBar progressBar = findViewById(R.id.menu_sync_progress);
        View error = findViewById(R.id.menu_sync_error);
        // The observers divide the synchronisation states: start shows the bar, progress moves it,
        // finish hides it, and an error hides it and shows the error view.
        menuViewModel.getSyncResStarted().observe(this, started -> progressBar.setVisibility(View.VISIBLE));
        menuViewModel.getSyncResProgress().observe(this, progressBar::setProgress);
        menuViewModel.getSyncResFinished().observe(this, finished -> progressBar.setVisibility(View.GONE));
        menuViewModel.getSyncResHasError().observe(this, hasError -> {
            progressBar.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The first stored person becomes the current one; a first run stores a default person.
     */
    static void chooseCurrentPerson(Extractor extractor, String defaultFirstName) {
        // The extractor is open only around the read and the first-run insert; persons.add keeps
        // the local list in step without reading again.
        extractor.open();
        List<Person> persons = extractor.getPersons();
        if (persons.isEmpty()) {
            Person person = new Person(defaultFirstName, "");
            extractor.addPerson(person);
            persons.add(person);
        }
        extractor.close();
        // The first person in stored order is chosen; with several stored persons, this method
        // never picks the others.
        Person.currentPerson = persons.get(0);
    }

    private void showPerson(Person person) {
        TextView textView = findViewById(R.id.menu_person);
        textView.setText(getString(R.string.menu_hello, person.getFirstName()));
    }

    private void showSections() {
        // Used by the all-games section; the daily section differs only in passing daily as true,
        // and the multiplayer one in passing twoPlayers as true.
        IAction playAction = (touchType, game) -> play(((DailyGame) game).getMnemo(), false, false);
        List<Section> sections = new ArrayList<>();
        // Without a daily game there is no daily section; the other sections are always present,
        // in this order.
        DailyGame dailyGame = menuViewModel.getDailyGame(getApplicationContext());
        if (dailyGame != null) {
            sections.add(section(SectionTag.DAILY_GAME, getString(R.string.menu_daily_game), null, gameAdapter(),
                    Collections.singletonList(dailyGame), null,
                    (touchType, game) -> play(((DailyGame) game).getMnemo(), true, false)));
        }
        sections.add(section(SectionTag.ALL_GAMES, getString(R.string.menu_all_games), null, gameAdapter(),
                allGames(), seeAll(this::openAllGames), playAction));
        sections.add(section(SectionTag.COGNITIVE_FUNCTIONS, getString(R.string.menu_cognitive_functions),
                getString(R.string.menu_cognitive_functions_subtitle),
                new ItemAdapter<CognitiveFunction>(TypeOfRecycler.HORIZONTAL, (function, icon, text) -> {
                    icon.setImageResource(R.drawable.cognitive_brain);
                    text.setText(function.getName());
                }), cognitiveFunctions, null, (touchType, function) -> openCognitiveFunction((CognitiveFunction) function)));
        sections.add(section(SectionTag.MULTIPLAYER, getString(R.string.menu_multiplayer),
                getString(R.string.menu_multiplayer_subtitle), gameAdapter(), twoPlayerGames(),
                seeAll(this::openMultiplayer), (touchType, game) -> play(((DailyGame) game).getMnemo(), false, true)));
        sections.add(moodSection());
        // The habit's title becomes the subtitle and its message the item's text; this section has
        // no tap action.
        GoodHabit goodHabit = menuViewModel.getGoodHabit();
        sections.add(section(SectionTag.GOOD_HABIT, getString(R.string.menu_good_habit), goodHabit.getTitle(),
                new ItemAdapter<GoodHabit>(TypeOfRecycler.HORIZONTAL, (habit, icon, text) -> {
                    icon.setImageResource(menuViewModel.getGoodHabitIcon(habit.getCategory()));
                    text.setText(habit.getMessage());
                }), Collections.singletonList(goodHabit), null, null));
        sections.add(countrySection());
        sections.add(trophySection());
        // SectionFactory receives the full list on each rebuild, with the content root as the
        // place to show it.
        SectionFactory.createSection(getLayoutInflater(), findViewById(android.R.id.content), sections,
                menuViewModel, sliding);
    }

    private Section moodSection() {
        String[] labels = getResources().getStringArray(R.array.mood_labels);
        Result lastMood = menuViewModel.getLastMood().getValue();
        // Mood scores start at 1, so a score1 of 1 reads labels[0]; the date uses AppManager's
        // date-time pattern.
        String subTitle = lastMood == null ? getString(R.string.menu_mood_none)
                : getString(R.string.menu_mood_last, labels[lastMood.getScore().getScore1() - 1],
                new SimpleDateFormat(menuViewModel.getAppManager().getDateTimeFormat()).format(lastMood.getCreationDate()));
        // One grade per label, from 1 to labels.length, each shown with the drawable mood_<grade>;
        // a tap stores that grade as the mood.
        List<Integer> grades = new ArrayList<>();
        for (int grade = 1; grade <= labels.length; grade++) {
            grades.add(grade);
        }
        return section(SectionTag.MOOD, getString(R.string.menu_mood), subTitle,
                new ItemAdapter<Integer>(TypeOfRecycler.HORIZONTAL, (grade, icon, text) -> {
                    // getIdentifier gives 0 when no drawable of that name exists.
                    icon.setImageResource(getResources().getIdentifier("mood_" + grade, "drawable", getPackageName()));
                    text.setText(labels[grade - 1]);
                }), grades, null, (touchType, grade) -> menuViewModel.setMood((Integer) grade));
    }

    private Section trophySection() {
        // Awards are updated before trophyMap is read, so the awarded count is current.
        Trophy.updateAwards(this);
        List<Trophy> trophies = new ArrayList<>(Trophy.trophyMap.values());
        // With 3 of 12 trophies awarded, the subtitle gets 3 and 12 as its arguments.
        int awarded = 0;
        for (Trophy trophy : trophies) {
            awarded += trophy.isAwarded() ? 1 : 0;
        }
        // The same action opens TrophyActivity from a tap on any trophy and from see-all.
        IAction openTrophies = (touchType, object) -> startActivity(new Intent(this, TrophyActivity.class));
        // Trophy rows use their own layout, and ring_easy is looked up in the icon's parent, so
        // that layout has to hold ring_easy next to item_icon.
        return section(SectionTag.TROPHIES, getString(R.string.menu_trophies),
                getString(R.string.menu_trophies_awarded, awarded, trophies.size()),
                new ItemAdapter<Trophy>(TypeOfRecycler.HORIZONTAL, R.layout.item_menu_trophy, (trophy, icon, text) ->
                        TrophyAdapter.showTrophy(this, trophy, icon, ((View) icon.getParent()).findViewById(R.id.ring_easy),
                                text)), trophies, SeeAllBuilder.create(getString(R.string.menu_see_all), null, openTrophies).build(),
                openTrophies);
    }

    private Section countrySection() {
        List<Flag> countries = new ArrayList<>();
        for (String country : getResources().getStringArray(R.array.countries)) {
            // Each entry is a code and a name separated by a comma; the code also selects the
            // flag_<code> drawable, and an entry without a comma throws at split[1].
            String[] split = country.split(",");
            countries.add(new Flag(split[0], split[1],
                    getResources().getIdentifier("flag_" + split[0], "drawable", getPackageName())));
        }
        // Shows the stored region name, or the 'none' text before any choice.
        String chosen = menuViewModel.getSharedPrefs().getString(KEY_COUNTRY_NAME, getString(R.string.menu_country_none));
        return section(SectionTag.COUNTRY, getString(R.string.menu_country), chosen,
                new ItemAdapter<Flag>(TypeOfRecycler.HORIZONTAL, (flag, icon, text) -> {
                    icon.setImageResource(flag.getIcon());
                    text.setText(flag.getName());
                }), countries, null, (touchType, flag) -> chooseCountry((Flag) flag));
    }

    /**
     * Asks to confirm the country (and its region where it has some), keeps the choice and tells
     * the app.
     */
    private void chooseCountry(Flag country) {
        // The callback stores the code and name of the region it receives, not the tapped flag's
        // fields, then sends COUNTRY_CHANGED to the app's global observer.
        CountryConfirmation.ask(this, getSupportFragmentManager(), country, region -> {
            menuViewModel.getSharedPrefs().edit().putString(KEY_COUNTRY_CODE, region.getCode())
                    .putString(KEY_COUNTRY_NAME, region.getName()).apply();
            App.getGlobalObserver().notifyObservers(GlobalObserverType.COUNTRY_CHANGED);
        });
    }

    private void openAllGames() {
        // One filter per cognitive function, titled with its name; trainsOneOf later matches
        // filters to functions by that title.
        List<Filter> filters = new ArrayList<>();
        for (CognitiveFunction function : cognitiveFunctions) {
            filters.add(new Filter(function.getName()));
        }
        List<SectionItems> filterGroups = Collections.singletonList(
                new SectionItems(getString(R.string.menu_cognitive_functions), filters));
        // The view model receives the groups before the page's adapters are made from them.
        filtersViewModel.setSectionsItems(filterGroups);
        List<Section> pageSections = new ArrayList<>();
        for (SectionItems group : filterGroups) {
            FilterSectionAdapter adapter = new FilterSectionAdapter(this, filtersViewModel, group.getFilterItemList());
            // Taps select filters in the view model, whose selected list is observed and drives
            // filterGames.
            adapter.setFilterOnClickListener(FilterOnClickListener.selecting(filtersViewModel));
            pageSections.add(section(SectionTag.FILTERS, group.getTitle(), null, adapter, group.getFilterItemList(),
                    null, null));
        }
        // Kept in a field so filterGames can replace its items while the page is open; it starts
        // with every game.
        filteredGamesSection = section(SectionTag.GAMES, getString(R.string.menu_all_games), null, gameAdapter(),
                allGames(), null, (touchType, game) -> play(((DailyGame) game).getMnemo(), false, false));
        pageSections.add(filteredGamesSection);
        NestedFragment fragment = NestedFragment.newInstance();
        fragment.setData(getString(R.string.menu_all_games), getString(R.string.menu_all_games_subtitle),
                pageSections, menuViewModel, sliding);
        showPage(fragment);
    }

    /**
     * Shows the games that train one of the selected filters' functions, or all without filter.
     */
    private void filterGames(List<Filter> selectedFilters) {
        // Until the all-games page has opened, there is no section to narrow.
        if (filteredGamesSection == null) {
            return;
        }
        List<DailyGame> games = new ArrayList<>();
        for (DailyGame game : allGames()) {
            // No selected filter means no narrowing.
            if (selectedFilters.isEmpty() || trainsOneOf(game.getMnemo(), selectedFilters)) {
                games.add(game);
            }
        }
        // Replaces the section's items, then has its adapter reload them from the section, which
        // for ItemAdapter also refreshes the rows.
        filteredGamesSection.setCustomData(games);
        filteredGamesSection.getAdapter().setData(filteredGamesSection, menuViewModel, sliding);
    }

    /**
     * A game passes when any selected filter names a function whose intensity for that game is
     * above zero; filters A and B pass a game with intensity 0 for A and 2 for B.
     */
    private boolean trainsOneOf(String mnemo, List<Filter> filters) {
        for (Filter filter : filters) {
            for (CognitiveFunction function : cognitiveFunctions) {
                if (function.getName().equals(filter.getTitle()) && function.getIntensity(mnemo) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void openCognitiveFunction(CognitiveFunction function) {
        // LinkedHashMap keeps the groups in the order their intensities first appear in
        // sortedByIntensityDesc's iteration; entries with intensities 3, 3, 1 in that order give a
        // group of two, then a group of one.
        Map<Integer, List<DailyGame>> gamesByIntensity = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> game : function.sortedByIntensityDesc().entrySet()) {
            if (!gamesByIntensity.containsKey(game.getValue())) {
                gamesByIntensity.put(game.getValue(), new ArrayList<>());
            }
            gamesByIntensity.get(game.getValue()).add(game(game.getKey()));
        }
        List<Section> pageSections = new ArrayList<>();
        for (Map.Entry<Integer, List<DailyGame>> games : gamesByIntensity.entrySet()) {
            // Each group's title is its intensity formatted into menu_intensity.
            pageSections.add(section(SectionTag.GAMES, getString(R.string.menu_intensity, games.getKey()), null,
                    gameAdapter(), games.getValue(), null,
                    (touchType, game) -> play(((DailyGame) game).getMnemo(), false, false)));
        }
        DetailCognitiveFunctionFragment fragment = DetailCognitiveFunctionFragment.newInstance();
        fragment.setData(function.getName(), R.drawable.cognitive_brain, function.getDescription(), pageSections,
                menuViewModel, sliding);
        showPage(fragment);
    }

    private void openMultiplayer() {
        MultiplayerNestedFragment fragment = MultiplayerNestedFragment.newInstance();
        fragment.setData(getString(R.string.menu_multiplayer), getString(R.string.menu_multiplayer_subtitle),
                Collections.singletonList(section(SectionTag.GAMES, getString(R.string.menu_two_players), null,
                        gameAdapter(), twoPlayerGames(), null,
                        (touchType, game) -> play(((DailyGame) game).getMnemo(), false, true))),
                menuViewModel, sliding);
        showPage(fragment);
    }

    private void showPage(DialogFragment fragment) {
        // The page goes into the view model's navigation state, with null as the other argument,
        // before it is shown; its class name serves as the fragment tag.
        menuViewModel.setMenuNavigationState(null, fragment);
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * Opens the game's screen when AppManager allows it, else says why.
     */
    void play(String mnemo, boolean daily, boolean twoPlayers) {
        AppManager.BlockingOrigin origin = authorizePlay(mnemo, daily);
        // Two outcomes let the game start: plain authorisation, and a total limit that is passed
        // while a daily game is still allowed; any other origin is shown through its 'blocking'
        // string, or through its enum name when getIdentifier finds no such string.
        if (origin != AppManager.BlockingOrigin.AUTHORIZED
                && origin != AppManager.BlockingOrigin.FREEMIUM_TOTAL_LIMIT_EXCEEDED_BUT_DAILY_AUTHORIZED) {
            int reason = Tools.getIdentifier(this, "string", "blocking", origin.toString());
            Toast.makeText(this, getString(R.string.menu_play_blocked,
                    reason != 0 ? getString(reason) : origin.toString()), Toast.LENGTH_LONG).show();
            return;
        }
        // Authorisation comes first, so a blocked game shows its reason even when this app has no
        // screen for it.
        Class<?> screen = gameScreen(mnemo, twoPlayers);
        if (screen == null) {
            Toast.makeText(this, R.string.menu_game_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        // Set only when both checks pass, so a refused tap leaves the previous current game in
        // place.
        Game.currentGame = Game.getGameByMnemo(mnemo);
        startActivity(new Intent(this, screen));
    }

    private AppManager.BlockingOrigin authorizePlay(String mnemo, boolean daily) {
        int personId = Person.currentPerson.getId();
        int gameNumber = Game.getGameByMnemo(mnemo).gameNumber;
        AppManager appManager = menuViewModel.getAppManager();
        ExtractorGames extractorGames = menuViewModel.getExtractorGames();
        // Both counts and the last result are read within one open and close of the games
        // extractor.
        extractorGames.open();
        // The count read with game number 0 is checked against the overall limit, and this game's
        // own count against the per-game limit.
        boolean limitReached = appManager.isLimitOfGamesExceeded(
                extractorGames.countFinishedResults(personId, 0), LIMIT_OF_GAMES);
        boolean gameLimitReached = appManager.isLimitOfGamesExceeded(
                extractorGames.countFinishedResults(personId, gameNumber), LIMIT_OF_ONE_GAME);
        Result last = extractorGames.getLastResult(gameNumber, personId, true);
        extractorGames.close();
        // Played today means the result returned by getLastResult falls on the current calendar
        // date.
        boolean playedToday = last != null && DateUtils.isSameDay(last.getCreationDate(), new Date());
        // The same total-limit flag fills the first two arguments; the last one is true only for a
        // daily game already played today.
        return appManager.authorizePlayGame(limitReached, limitReached, gameLimitReached, daily, daily && playedToday);
    }

    /**
     * The screen of a game, or null when this app has none for it.
     */
    private Class<?> gameScreen(String mnemo, boolean twoPlayers) {
        // Only MEMORY has screens here; any other mnemonic gives null, and play then shows
        // 'unavailable'.
        if (!mnemo.equals("MEMORY")) {
            return null;
        }
        return twoPlayers ? MemoryActivityTwoPlayers.class : MemoryActivity.class;
    }

    /**
     * Built fresh from Game.games on each call, in that list's order, without the mood game.
     */
    private List<DailyGame> allGames() {
        List<DailyGame> games = new ArrayList<>();
        for (Game game : Game.games) {
            if (game.gameNumber != MOOD_GAME_NUMBER) {
                games.add(game(game.mnemonic));
            }
        }
        return games;
    }

    private List<DailyGame> twoPlayerGames() {
        // A mutable list holding only the memory game.
        return new ArrayList<>(Arrays.asList(game("MEMORY")));
    }

    private DailyGame game(String mnemo) {
        // The icon and title resources are looked up by name from the mnemonic.
        return new DailyGame(Tools.getIdentifier(this, "drawable", "icon", mnemo),
                getString(Tools.getIdentifier(this, "string", "title_game", mnemo)), mnemo);
    }

    private ItemAdapter<DailyGame> gameAdapter() {
        return new ItemAdapter<>(TypeOfRecycler.HORIZONTAL, (game, icon, text) -> {
            icon.setImageResource(game.getIconOfGame());
            text.setText(game.getNameOfGame());
        });
    }

    private SeeAll seeAll(Runnable open) {
        return SeeAllBuilder.create(getString(R.string.menu_see_all), null, (touchType, object) -> open.run()).build();
    }

    /**
     * Wraps Section's long constructor: only tag, title, subtitle, action, adapter, items and
     * see-all are set, and every other argument is null, 0, -1 or false.
     */
    private static <T> Section section(SectionTag tag, String title, String subTitle, DataAdapter<T> adapter,
                                       List<T> items, SeeAll seeAll, IAction action) {
        return new Section(tag, title, null, subTitle, null, null, null, null, action, null, adapter, items, seeAll,
                0, -1, -1, -1, -1, false);
    }

    /**
     * The cognitive functions of raw cognitive_functions.json in the app's language, by rank.
     */
    static List<CognitiveFunction> loadCognitiveFunctions(Context context, String lang) {
        List<CognitiveFunction> functions = new ArrayList<>();
        try (InputStream is = context.getResources().openRawResource(R.raw.cognitive_functions)) {
            // The \A delimiter makes next() return the whole stream as one string.
            JSONArray array = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // Name and description come from keys suffixed with the language, such as name_fr
                // for lang fr; a missing key throws JSONException.
                CognitiveFunction function = new CognitiveFunction(json.getString("mnemonic"),
                        json.getString("name_" + lang), json.getInt("rank"), json.getString("description_" + lang));
                JSONObject games = json.getJSONObject("games");
                // Each key of games is a game mnemonic, and its value is the function's intensity
                // for that game.
                for (Iterator<String> mnemos = games.keys(); mnemos.hasNext(); ) {
                    String mnemo = mnemos.next();
                    function.setIntensityForCognitiveFun(mnemo, games.getInt(mnemo));
                }
                functions.add(function);
            }
        } catch (IOException | JSONException e) {
            // Unreadable or malformed JSON ends in IllegalStateException rather than an empty
            // list.
            throw new IllegalStateException(e);
        }
        // Sorted by rank after loading, whatever order the file uses.
        Collections.sort(functions, CognitiveFunction.cognitiveFunctionRankSort);
        return functions;
    }

    /**
     * FiltersItemAdapter as a section's adapter: one checkbox a filter, one under another.
     */
    static class FilterSectionAdapter extends FiltersItemAdapter implements DataAdapter<Filter> {

        /**
         * Reuses the filters screen's checkbox adapter inside a section; the section is given the
         * same filter list as its items.
         */
        FilterSectionAdapter(Context context, FiltersViewModel filtersViewModel, List<Filter> filters) {
            super(context, filtersViewModel, filters);
        }

        @Override
        public TypeOfRecycler getRecyclerViewType() {
            // Vertical, so the filters stack one under another.
            return TypeOfRecycler.VERTICAL;
        }

        @Override
        public Fragment getFragmentManager() {
            return null;
        }
    }
}

/*
 * Menu-screen ViewModel that keeps UI state in LiveData and turns callbacks from synchronisation,
 * the app's database extractor and the global observer into values on that LiveData. The
 * constructor picks the daily game mnemo, draws one random good habit from a raw JSON resource,
 * and loads the current person's last mood result, then registers itself with the shared extractor
 * and global observer; onCleared removes both registrations. Mood entries are written through
 * extractorGames, which is opened and closed around each use, and the stored Result is then posted
 * to lastMood. The getters hand out the MutableLiveData objects themselves, so callers can write
 * to them as well as observe them.
 */
package com.teltano.games.presentation.menu.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.GameSelector;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.games.legacy.common.utils.SynchronizationListener;
import com.teltano.games.presentation.menu.DailyGame;
import com.teltano.games.presentation.menu.GoodHabit;
import com.teltano.games.presentation.menu.MenuActivity;
import com.teltano.games.presentation.menu.MenuNavigationState;
import com.teltano.stimart.App;
import com.teltano.stimart.GlobalObserver;
import com.teltano.stimart.GlobalObserverListener;
import com.teltano.stimart.GlobalObserverType;
import com.teltano.stimart.common.activities.SynchronizationLauncher;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.DatabaseObserver;
import com.teltano.stimart.utils.ObserverType;
import com.brimevel.platform.AppManager;
import com.brimevel.tools.Tools;
import com.brimevel.utils.BottomSheetProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four interfaces are listener contracts; each callback below only logs and/or writes a
 * LiveData value.
 */
public class MenuViewModel<T> extends AndroidViewModel implements SynchronizationListener, DatabaseObserver,
        GlobalObserverListener, SynchronizationLauncher.SynchronizationRequester {
    private static final String TAG = MenuViewModel.class.getSimpleName();
    private final AppManager appManager;
    private final SharedPreferences sharedPrefs;
    /**
     * OnChange always writes true, so observers react to the notification itself, not to a change
     * in the value.
     */
    private final MutableLiveData<Boolean> __globalObserver = new MutableLiveData<>();
    private final ExtractorGames extractorGames;
    private String waitingPersonGames;
    private final MutableLiveData<Result> lastMood = new MutableLiveData<>();
    private final MutableLiveData<Integer> syncResProgress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> syncResHasError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> syncResFinished = new MutableLiveData<>();
    private final MutableLiveData<Boolean> syncResStarted = new MutableLiveData<>();

    /**
     * Starts at false, while most of the other LiveData fields start with no value until their
     * first set or post.
     */
    private final MutableLiveData<Boolean> subscribeValidly = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> synchroRunning = new MutableLiveData<>();
    private final Extractor extractorVM;
    private final MutableLiveData<Person> personMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> eventGamesMutableLiveData = new MutableLiveData<>();
    private BottomSheetProvider currentBottomSheet;
    private final MutableLiveData<Person> profileChoose = new MutableLiveData<>(null);
    public boolean profileDialogIsOpen;
    private GoodHabit currentGoodHabit;
    private MenuNavigationState menuNavigationState;
    private final String langApp;
    private final GoodHabit randomGoodHabit;
    private GlobalObserver globalObserver;
    private String dailyGame;

    public MutableLiveData<Person> getProfileChoose() {
        return profileChoose;
    }

    public void setProfileChoose(Person personDisplay) {
        Log.e(TAG, "person => " + personDisplay);

        // setValue, unlike postValue, must run on the main thread and notifies observers before it
        // returns.
        profileChoose.setValue(personDisplay);
    }

    public void updatePersonInDB(Person person) {
        Log.e(TAG, "updatePersonInDB : " + person);
        // Opens the app-wide extractor just for this one update and closes it straight after, all
        // on the calling thread.
        extractorVM.open();
        extractorVM.updatePerson(person);
        extractorVM.close();
    }

    public MutableLiveData<Boolean> getEventGamesLiveData() {
        return eventGamesMutableLiveData;
    }

    public LiveData<Person> getPersonLiveData() {
        return personMutableLiveData;
    }

    public MenuViewModel(@NonNull Application application) {
        super(application);

        appManager = AppManager.getAppManager(application);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(application);

        extractorGames = new ExtractorGames(application);
        try {
            // If the daily game cannot be selected, dailyGame stays null and getDailyGame returns
            // null.
            dailyGame = new GameSelector(application).getDailyGameMnemo();
        } catch (Exception e) {
            Log.e(TAG, "no daily game", e);
        }

        // Must be assigned before getRandomGoodHabit runs on the next step, because that method
        // builds its JSON keys from it; for a value "en" it reads "title_en" and "message_en".
        langApp = application.getResources().getString(R.string.lang);

        // Drawn once per ViewModel, so getGoodHabit returns the same habit for the ViewModel's
        // whole life; a read or parse failure throws and aborts construction.
        randomGoodHabit = getRandomGoodHabit(R.raw.good_habits);

        // Any failure here, including no current person, is ignored and lastMood stays without a
        // value; the extractor is closed either way.
        try {
            extractorGames.open();
            // 11 is the game id used to store mood entries
            Result lastUpdatedEntry = extractorGames.getLastResult(MenuActivity.MOOD_GAME_NUMBER, Person.currentPerson.getId(), true);
            // postValue delivers on the main thread later, so getLastMood().getValue() can still
            // be null right after construction.
            if (lastUpdatedEntry != null)
                lastMood.postValue(lastUpdatedEntry);
        } catch (Exception ignored) {
        } finally {
            extractorGames.close();
        }

        extractorVM = App.getExtractor();
        // Registers this ViewModel for onDatabaseChanged callbacks; onCleared removes it again.
        extractorVM.addObserver(this);

        globalObserver = App.getGlobalObserver();
        // Removed in onCleared too.
        globalObserver.addObserver(this);
    }

    public BottomSheetProvider getCurrentBottomSheet() {
        return currentBottomSheet;
    }

    public void setCurrentCoachBottomSheet(BottomSheetProvider bottomSheetProvider) {
        currentBottomSheet = bottomSheetProvider;
    }

    public GoodHabit getGoodHabit() {
        return randomGoodHabit;
    }

    /**
     * Reads the whole raw resource into one buffer, decodes it as UTF-8, parses it as a JSON array
     * and picks an entry with a uniform random index; with 5 entries nextInt(5) gives 0 to 4. An
     * empty array makes nextInt(0) throw IllegalArgumentException, which is not caught here.
     */
    public GoodHabit getRandomGoodHabit(int idRaw) {
        Random rand = new Random();

        JSONArray goodhabits = null;
        try {
            InputStream is = getApplication().getResources().openRawResource(idRaw);
            // The buffer size is taken from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            goodhabits = new JSONArray(json);
            JSONObject result = goodhabits.getJSONObject(rand.nextInt(goodhabits.length()));

            Log.e("TAG", "getRandomGoodHabit: " + langApp);
            return new GoodHabit(
                    result.getString("category"),
                    result.getString("title_" + langApp),
                    result.getString("message_" + langApp)
            );
        } catch (IOException e) {
            // Checked I/O and JSON errors are rethrown unchecked; a missing "title_" or "message_"
            // key for the current language ends up here as well.
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setCurrentGoodHabit(GoodHabit goodHabit) {
        Log.e("TAG", "setCurrentGHHHH: " + goodHabit);
        this.currentGoodHabit = goodHabit;
    }

    public GoodHabit getCurrentGoodHabit() {
        return currentGoodHabit;
    }

    public void setMenuNavigationState(@Nullable Fragment previousTeltanoMenuFragment, @Nullable Fragment fragment) {
        // The arguments are passed on in reverse order: MenuNavigationState receives the new
        // fragment first and the previous one second.
        this.menuNavigationState = new MenuNavigationState(fragment, previousTeltanoMenuFragment);
    }

    public MenuNavigationState getMenuNavigationState() {
        return menuNavigationState;
    }

    public int getGoodHabitIcon(String category) {
        // The category is lower-cased into the drawable name, e.g. "Sleep" looks up
        // "goodhabits_cat_sleep"; getIdentifier returns 0 when no such drawable exists.
        return getApplication().getResources().getIdentifier("goodhabits_cat_" + category.toLowerCase(),
                "drawable", getApplication().getPackageName());
    }

    /**
     * Resolves the daily game's icon and title by name, e.g. mnemo "ABC" looks up drawable
     * "icon_abc". A missing title string makes getString throw; null when no game was selected.
     */
    public DailyGame getDailyGame(Context applicationContext) {
        if (dailyGame == null) {
            return null;
        }

        // Returns 0 when there is no "icon_" drawable for the mnemo, and that 0 is passed on
        // inside DailyGame.
        int icon = applicationContext.getResources().getIdentifier("icon_" + dailyGame.toLowerCase(),
                "drawable", applicationContext.getPackageName());
        int titleID = Tools.getIdentifier(applicationContext, "string", "title_game",
                dailyGame);
        String title = applicationContext.getResources().getString(titleID);
        return new DailyGame(icon, title, dailyGame);
    }

    /**
     * Stores the grade as a finished score, with 0 as the second score value, under the mood game
     * number for the current person, then publishes that Result as the last mood. Unlike the
     * constructor, a null Person.currentPerson is not caught here.
     */
    public void setMood(int moodGrade) {
        Score score = new Score();
        Log.i("TAG", "onClick: " + moodGrade);
        score.setScores(moodGrade, 0);
        score.setGameFinished();
        Result result = new Result(Person.currentPerson.getId(), MenuActivity.MOOD_GAME_NUMBER, score);
        extractorGames.open();
        // The database write runs on the calling thread.
        extractorGames.insertResult(result);
        extractorGames.close();

        // postValue, so this step also works when setMood is called off the main thread.
        lastMood.postValue(result);
    }

    public String tokenForServer() {
        // Null when no "refreshedToken" entry has been saved.
        return sharedPrefs.getString("refreshedToken", null);
    }

    public MutableLiveData<Result> getLastMood() {
        return lastMood;
    }

    public String getWaitingPersonGames() {
        return waitingPersonGames;
    }

    public void setWaitingPersonGames(String waitingPersonGames) {
        this.waitingPersonGames = waitingPersonGames;
    }

    public ExtractorGames getExtractorGames() {
        return extractorGames;
    }

    public Extractor getExtractor() {
        return extractorVM;
    }

    public AppManager getAppManager() {
        return appManager;
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public MutableLiveData<Boolean> getSubscribeValidly() {
        return subscribeValidly;
    }

    public void setSubscribeValidly(boolean validly) {
        // setValue, so this must be called on the main thread.
        this.subscribeValidly.setValue(validly);
    }

    @Override
    public void onError() {
        // The four synchronisation callbacks use postValue, so they may be called from any thread;
        // nothing in this class sets these flags back to false.
        syncResHasError.postValue(true);
    }

    @Override
    public void setProgress(int progress) {
        syncResProgress.postValue(progress);
    }

    @Override
    public void onProgressFinished() {
        syncResFinished.postValue(true);
    }

    @Override
    public void startSynchro() {
        syncResStarted.postValue(true);
    }

    public MutableLiveData<Integer> getSyncResProgress() {
        return syncResProgress;
    }

    public MutableLiveData<Boolean> getSyncResHasError() {
        return syncResHasError;
    }

    public MutableLiveData<Boolean> getSyncResFinished() {
        return syncResFinished;
    }

    public MutableLiveData<Boolean> getSyncResStarted() {
        return syncResStarted;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes both registrations made in the constructor.
        extractorVM.removeObserver(this);
        globalObserver.removeObserver(this);
    }

    public String getLangApp() {
        return langApp;
    }

    @Override
    public void onDatabaseChanged(ObserverType event, Person person) {
        Log.e("onDatabaseChanged", event + " - " + person);
        // A null person leaves personMutableLiveData unchanged, but the games event is still
        // signalled; both writes use setValue, so this callback must arrive on the main thread.
        if (person != null)
            personMutableLiveData.setValue(person);
        eventGamesMutableLiveData.setValue(true);
    }

    public MutableLiveData<Boolean> getSynchroRunning() {
        return synchroRunning;
    }

    @Override
    public void synchronizationFinished(int synchronizationStatus) {
        Log.e("synchronizationFinished", String.valueOf(synchronizationStatus));
        // The status is only logged; true is posted whatever its value.
        synchroRunning.postValue(true);
    }

    @Override
    public void OnChange(GlobalObserverType globalObserverType) {
        // The observer type is ignored, so every kind of global change produces the same signal.
        __globalObserver.setValue(true);
    }

    public MutableLiveData<Boolean> getGlobalObserver() {
        return __globalObserver;
    }
}

/*
 * Keeps one shared AppManager per process, created from the first Context passed to getAppManager.
 * The constructor first upgrades the default SharedPreferences, then loads the Account from them.
 * It then reads app identity, language and date formats from resources, with optional entries
 * looked up by name. Stored values such as the extension, alternate language, freemium name,
 * resources type and device ids come from the preferences. Many queries simply delegate to the
 * account. authorizeSynchro and authorizePlayGame combine account state, the freemium name and
 * caller flags into access decisions. setResourcesType, setFreemiumName, setMigrationDone and
 * onSuccess write back to the same preferences.
 */
package com.brimevel.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.brimevel.account.Account;
import com.brimevel.tools.Tools;
import com.example.dynseolibrary.R;

import java.util.Locale;

public class AppManager implements SaveSerialInterface {

    public static final String KEY_CURRENT_VERSION_NAME = "current_version_name";
    /**
     * The single instance is held statically, so the Context stored from the first creation stays
     * referenced for as long as the process lives.
     */
    private static AppManager appManager;
    private static final String TAG = "AppManager";
    private Account account;
    private int versionCode;
    private int delay;
    private String versionName;
    private String appName;
    private String appSubName;
    private String appUserRole;
    private String deviceFormat;
    private String appSubTypeName;
    private String appToPlay;
    private String appExtension;
    private SharedPreferences sp;
    private String lang;
    private String langAlter;
    private String langExtra;
    private String mainLang;
    private String packageName;

    private String freemiumName;
    private int nbDaysInVisitMode;
    private int nbTriesInVisitMode;
    private String resourcesType;
    private String appSubDisplayName;
    private String timeFormat;
    private String dateTimeFormatWithoutYear;
    private String dateTimeFormat;
    private String dateFormat;

    private boolean isSubscriptionValid = false;
    private String androidId;
    /**
     * Stays "undefined" unless no generated serial is stored and the preferences hold a
     * "serialNumber" entry.
     */
    private String serialNumber = "undefined";
    private String serialNumberGenerated;
    private AppManagerSpecializationInterface appManagerSpecializer; // null if not specialized
    private boolean needsCode;
    private boolean skipAccountConnection;
    private Context context;
    private Class rootClass;

    /**
     * The preference layout version; upgradedSharedPreferences migrates whenever the stored
     * "spVersion" is below this value.
     */
    private static int SP_VERSION = 2;

    /**
     * Not synchronized; only the first caller's Context is used, and later contexts passed here
     * are ignored.
     */
    public static AppManager getAppManager(Context context) {
        if (appManager == null) {
            appManager = new AppManager(context);
        }
        return appManager;
    }

    /**
     * Returns null until the Context overload has run once.
     */
    public static AppManager getAppManager() {
        return appManager;
    }

    private AppManager(Context context) {
        // The upgrade must run before Account.loadAccount, because it moves the purchase token
        // into the stored account record that the next line reads.
        this.sp = upgradedSharedPreferences(context);
        this.account = Account.loadAccount(sp);
        // Remains -1 if the package lookup throws.
        this.versionCode = -1;
        try {
            this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        this.versionName = null;
        try {
            this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Falls back to an empty string, so getVersionNameAndCode yields " (code)" rather than
            // printing null.
            this.versionName = "";
            Log.e(TAG, e.getMessage());
        }

        this.appName = context.getResources().getText(R.string.app_name).toString();
        this.appSubName = context.getResources().getText(R.string.app_sub_name).toString();
        this.appUserRole = context.getResources().getText(R.string.app_user_role).toString();
        this.deviceFormat = context.getResources().getText(R.string.device_format).toString();
        this.appSubTypeName = null;
        // getIdentifier returns 0 when the named resource is not defined in this package, so each
        // optional value looked up this way keeps its default.
        int identifier = context.getResources().getIdentifier("app_sub_type_name", "string", context.getPackageName());
        if (identifier != 0) {
            this.appSubTypeName = context.getResources().getText(identifier).toString();
        }

        this.appToPlay = null;
        identifier = context.getResources().getIdentifier("app_for_multiplayer", "string", context.getPackageName());
        if (identifier != 0) {
            this.appToPlay = context.getResources().getText(identifier).toString();
        }
        this.appExtension = sp.getString("app_extension", null);
        this.lang = context.getResources().getText(R.string.lang).toString();
        this.langAlter = sp.getString("lang_alter", null);
        this.langExtra = context.getResources().getString(R.string.langExtra);
        // An empty resource is normalised to null, so callers only need a null check.
        if (this.langExtra.equals("")) {
            this.langExtra = null;
        }
        this.mainLang = null;
        identifier = context.getResources().getIdentifier("mainLang", "string", context.getPackageName());
        if (identifier != 0) {
            this.mainLang = context.getResources().getText(identifier).toString();
        }
        this.packageName = context.getPackageName();
        this.freemiumName = null;
        // The freemium name is never read from resources; it comes only from what setFreemiumName
        // saved earlier.
        String freemiumNameFromSp = sp.getString("freemiumName", null);
        if (freemiumNameFromSp != null) {
            this.freemiumName = freemiumNameFromSp;
        }
        this.nbDaysInVisitMode = -1;
        identifier = context.getResources().getIdentifier("nb_days_in_visit_mode", "integer", context.getPackageName());
        if (identifier != 0) {
            this.nbDaysInVisitMode = context.getResources().getInteger(identifier);
        }

        // Zero means no override, so isLimitOfGamesExceeded falls back to the caller's maxGames.
        this.nbTriesInVisitMode = 0;
        identifier = context.getResources().getIdentifier("nb_tries_in_visit_mode", "integer", context.getPackageName());
        if (identifier != 0) {
            this.nbTriesInVisitMode = context.getResources().getInteger(identifier);
        }
        // isRestrictedFreemium reads the account and freemiumName, so this line must come after
        // both are loaded. The resource default is used only when no resourcesType has been
        // stored.
        this.resourcesType = this.sp.getString("resourcesType", context.getString(isRestrictedFreemium() ? R.string.freemium_resources : R.string.all_resources));
        Log.e("APPMANAGER", "resourcesType : " + this.resourcesType);
        this.appSubDisplayName = null;
        identifier = context.getResources().getIdentifier("app_sub_display_name", "string", context.getPackageName());
        if (identifier != 0) {
            this.appSubDisplayName = context.getResources().getText(identifier).toString();
        }
        Log.e("APPMANAGER", "appSubDisplayName : " + this.appSubDisplayName);
        this.timeFormat = context.getResources().getText(R.string.time_format).toString();
        this.dateTimeFormatWithoutYear = context.getResources().getText(R.string.date_time_format_without_year).toString();
        this.dateTimeFormat = context.getResources().getText(R.string.date_time_format).toString();
        this.dateFormat = context.getResources().getText(R.string.date_format).toString();

        // Defaults to an empty string so that isAndroidIdEmpty can compare without a null check.
        this.androidId = sp.getString("androidId", "");
        // A stored generated serial wins; the plain "serialNumber" key is read only when no
        // generated one exists.
        if (this.sp.contains("serialNumberGenerated")) {
            this.serialNumberGenerated = this.sp.getString("serialNumberGenerated", null);
        } else {
            if (this.sp.contains("serialNumber")) {
                this.serialNumber = sp.getString("serialNumber", null);
            }
        }

        // Only the state string "OK" counts as valid (see setIsSubscriptionValid).
        this.setIsSubscriptionValid(this.account.getSubscriptionState());
        this.needsCode = Tools.isResourceTrue(context, R.string.needsCode);
        this.skipAccountConnection = Tools.isResourceTrue(context, R.string.skip_account_connection);
        this.context = context;
        // Records the runtime class of the Context that created the singleton, for example the
        // first Activity to call getAppManager.
        this.rootClass = context.getClass();
        Log.d(TAG, "root class : " + this.rootClass.getName());
    }

    private void buildSerialNumber() {
    }

    /**
     * Reads a fresh default preferences object. Returns null when the stored version equals the
     * running one, the stored value otherwise, and "" if nothing was ever saved. For example, a
     * stored "1.2" while running "1.3" returns "1.2". Nothing in this class writes that key.
     */
    public String getSavedVersion(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        final String versionName = mPrefs.getString(KEY_CURRENT_VERSION_NAME, "");
        return versionName.equals(this.versionName) ? null : versionName;
    }

    /**
     * Also true on a first run, because the empty default differs from any non-empty versionName.
     */
    public boolean isNewVersion(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        final String versionName = mPrefs.getString(KEY_CURRENT_VERSION_NAME, "");
        return !versionName.equals(this.versionName);
    }

    public AppManagerSpecializationInterface getAppManagerSpecializer() {
        return appManagerSpecializer;
    }

    public void setAppManagerSpecializer(AppManagerSpecializationInterface appManagerSpecializer) {
        this.appManagerSpecializer = appManagerSpecializer;
    }

    /**
     * Checks run in a fixed order. "resources" is allowed even before a specializer is consulted;
     * a specializer then decides every other name. Without one, "data" needs a user id other than
     * -1, and any other name needs a valid subscription outside visit mode. For example, "stats"
     * in visit mode gives false.
     */
    public boolean authorizeSynchro(String dbName) {
        if (dbName.equals("resources")) {
            return true;
        }
        if (appManagerSpecializer != null) {
            return appManagerSpecializer.authorizeSynchro(dbName);
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (dbName.equals("data")) {
            return account.getUserId() != -1;
        }
        return isSubscriptionValid() && !account.isModeVisit();
    }

    /**
     * Without a freemium name, visit accounts are blocked first by the game limit and then by the
     * account's subscription, while other accounts are blocked only by subscription. With a
     * freemium name, a valid date and an unreached total limit leave only the current-game limit.
     * Otherwise dailyGameLimitReached is checked before dailyGameAuthorized. So an expired date
     * with both flags true yields FREEMIUM_TOTAL_AND_DAILY_LIMIT_EXCEEDED, and the
     * daily-authorized result is not AUTHORIZED, so callers must handle it. The freemium branch
     * ignores gamesLimitReached.
     */
    public BlockingOrigin authorizePlayGame(boolean gamesLimitReached, boolean totalGameLimitReached, boolean currentGameLimitReached, boolean dailyGameAuthorized, boolean dailyGameLimitReached) {
        if (getFreemiumName() == null) {
            if (account.isModeVisit()) {
                if (gamesLimitReached) {
                    return BlockingOrigin.VISIT_LIMIT_EXCEEDED;
                }
                if (!account.isSubscriptionValid()) {
                    Log.d(TAG, "Subscription valid");
                    return BlockingOrigin.VISIT_TIME_OUT;
                }
            } else if (!isSubscriptionValid()) {
                Log.d(TAG, "Subscription valid");
                return BlockingOrigin.VISIT_TIME_OUT;
            }
        } else if (account.isDateValid() && !totalGameLimitReached) {
            if (currentGameLimitReached) {
                Log.d(TAG, "Freemium current game limit exceeded");
                return BlockingOrigin.FREEMIUM_CURRENT_GAME_LIMIT_EXCEEDED;
            }
        } else if (dailyGameLimitReached) {
            Log.d(TAG, "Freemium total limit and daily game limit exceeded, cannot play");
            return BlockingOrigin.FREEMIUM_TOTAL_AND_DAILY_LIMIT_EXCEEDED;
        } else if (dailyGameAuthorized) {
            Log.d(TAG, "Freemium authorize daily game");
            return BlockingOrigin.FREEMIUM_TOTAL_LIMIT_EXCEEDED_BUT_DAILY_AUTHORIZED;
        } else {
            Log.d(TAG, "Freemium unauthorized, limit exceeded, can only play daily game");
            return BlockingOrigin.FREEMIUM_TOTAL_LIMIT_EXCEEDED;
        }
        return BlockingOrigin.AUTHORIZED;
    }

    // A configured number of visit tries overrides maxGames; a limit of -1 means unlimited
    public boolean isLimitOfGamesExceeded(int currentGames, int maxGames) {
        int maxGamesInVisit = nbTriesInVisitMode;
        if (maxGamesInVisit == 0) {
            maxGamesInVisit = maxGames;
        }
        // With no configured tries, maxGames 5 and currentGames 5 give true. With 3 configured
        // tries, 3 games give true even if maxGames is 10. An effective limit of -1 never
        // triggers.
        return currentGames >= maxGamesInVisit && maxGamesInVisit != -1;
    }

    public void setIsSubscriptionValid(String subscriptionState) {
        // Null or any string other than exactly "OK" sets the flag to false.
        this.isSubscriptionValid = subscriptionState != null && subscriptionState.equals("OK");
    }

    /**
     * Answers from the account's own check; authorizeSynchro, authorizePlayGame and
     * isRestrictedFreemium all rely on this.
     */
    public boolean isSubscriptionValid() {
        return this.account.isSubscriptionValid();
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getVersionNameAndCode() {
        return this.versionName + " (" + this.versionCode + ")";
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppSubName() {
        return this.appSubName;
    }

    /**
     * Falls back to appSubName when no sub type name resource exists.
     */
    public String getAppSubTypeName() {
        return this.appSubTypeName == null ? this.appSubName : this.appSubTypeName;
    }

    /**
     * Falls back to appSubName when no multiplayer app resource exists.
     */
    public String getAppToPlay() {
        return this.appToPlay != null ? this.appToPlay : this.appSubName;
    }

    public String getAppExtension() {
        return this.appExtension;
    }

    /**
     * Changes only the in-memory value; the constructor reads "app_extension" from preferences,
     * which nothing here writes.
     */
    public void setAppExtension(String appExtension) {
        this.appExtension = appExtension;
    }

    /**
     * Returns appSubName only when a sub type name is configured, and null otherwise.
     */
    public String getAppSpecificName() {
        return this.appSubTypeName == null ? null : this.appSubName;
    }

    public String getAppFullName() {
        return this.appName + " - " + this.appSubName;
    }

    /**
     * An empty display resource yields appName alone, a non-empty one yields "appName - display",
     * and an absent one falls back to getAppFullName.
     */
    public String getAppFullDisplayName() {
        if (this.appSubDisplayName != null) {
            if (this.appSubDisplayName.equals("")) {
                return this.appName;
            }
            return this.appName + " - " + this.appSubDisplayName;
        }
        return getAppFullName();
    }

    public String getAppUserRole() {
        return this.appUserRole;
    }

    public String getLang() {
        return this.lang;
    }

    /**
     * A null or empty alternate falls back to the resource language.
     */
    public String getLangAlter() {
        if (this.langAlter == null || this.langAlter.equals("")) {
            return this.lang;
        }
        return this.langAlter;
    }

    public String getLangExtra() {
        return this.langExtra;
    }

    /**
     * Only the in-memory value changes; the stored "lang_alter" read by the constructor is not
     * written here.
     */
    public void setLangAlter(String langAlter) {
        this.langAlter = langAlter;
    }

    public String getMainLang() {
        Log.d(TAG, "getMainLang returns " + this.mainLang);
        return this.mainLang;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getDateTimeFormat() {
        return this.dateTimeFormat;
    }

    public String getDateTimeWithoutYearFormat() {
        return this.dateTimeFormatWithoutYear;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    public boolean needsCode() {
        return needsCode;
    }

    public boolean skipAccountConnection() {
        return skipAccountConnection;
    }

    public String getFreemiumName() {
        return this.freemiumName;
    }

    /**
     * Persists immediately, so the next construction restores the same name.
     */
    public void setFreemiumName(String name) {
        this.freemiumName = name;
        saveFreemiumNameToSp();
    }

    public String getMode() {
        return this.account.getMode();
    }

    public int getNbDaysInVisitMode() {
        return this.nbDaysInVisitMode;
    }

    public int getNbTriesInVisitMode() {
        return this.nbTriesInVisitMode;
    }

    public boolean isVisit() {
        return this.account.isModeVisit();
    }

    public boolean isInACommunity() {
        return this.account.isInACommunity();
    }

    /**
     * Freemium account mode always restricts. With no freemium name there is no restriction;
     * otherwise the app is restricted while the subscription is invalid.
     */
    public boolean isRestrictedFreemium() {
        if (this.account.isModeFreemium()) {
            return true;
        }
        if (getFreemiumName() == null) {
            return false;
        }
        return !isSubscriptionValid();
    }

    public void setSerialNumberGenerated(String serialNumberGenerated) {
        this.serialNumberGenerated = serialNumberGenerated;
    }

    /**
     * Priority is the stored Android id if non-empty, then the generated serial, then the plain
     * serial (possibly "undefined").
     */
    public String getSerialNumberOrAndroidId() {
        return !isAndroidIdEmpty() ? this.androidId : serialNumberGenerated != null ? this.serialNumberGenerated : this.serialNumber;
    }

    public String getSerialNumber() {
        return serialNumberGenerated != null ? this.serialNumberGenerated : this.serialNumber;
    }

    /**
     * Returns "" when no "type" entry is stored.
     */
    public String getSubscriptionType() {
        return sp.getString("type", "");
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceFormat() {
        return deviceFormat;
    }

    public String getResourcesType() {
        return this.resourcesType;
    }

    /**
     * The memory copy and preferences are updated together; apply writes to disk in the
     * background.
     */
    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
        this.sp.edit()
                .putString("resourcesType", this.resourcesType)
                .apply();
    }

    public void saveFreemiumNameToSp() {
        sp.edit()
                .putString("freemiumName", freemiumName)
                .apply();
    }

    /**
     * Uses the stored id when non-empty, otherwise queries the system ANDROID_ID each call without
     * storing it.
     */
    public String getAndroidID() {
        return androidId != null && !androidId.equals("") ? this.androidId : Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isAndroidIdEmpty() {
        return this.androidId.equals("");
    }

    /**
     * The new version number is written first. The top-level "subsPurchaseToken" is then copied
     * into the stored account record, and the old key is removed.
     */
    protected SharedPreferences upgradedSharedPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A missing key reads as -1, so preferences that were never upgraded always migrate.
            if (sp.getInt("spVersion", -1) < SP_VERSION) {

                sp.edit()
                        .putInt("spVersion", SP_VERSION)
                        .apply();

                Account account = Account.loadAccount(sp);
                account.setSubsPurchaseToken(sp.getString("subsPurchaseToken", ""));
                account.saveInSP(sp);
                sp.edit()
                        .remove("subsPurchaseToken")
                        .apply();
            }
        } catch (Exception e) {
        }
        return sp;
    }

    public Class getRootClass() {
        return this.rootClass;
    }


    /**
     * A missing key reads as "KO", so this is true only after setMigrationDone.
     */
    public boolean isMigrationDone() {
        return sp.getString("migration", "KO").equals("OK");
    }

    /**
     * Besides marking migration done, this stores the system ANDROID_ID in memory and preferences.
     * From then on getSerialNumberOrAndroidId prefers it.
     */
    public void setMigrationDone() {
        sp.edit()
                .putString("migration", "OK")
                .apply();
        androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sp.edit()
                .putString("androidId", androidId)
                .apply();
    }

    /**
     * Comes from the default Locale, independent of the lang resource.
     */
    public String getDeviceLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Only the stored copy changes. The constructor picks it up next time, and only if no
     * generated serial is stored.
     */
    @Override
    public void onSuccess(String serialNumber) {
        sp.edit()
                .putString("serialNumber", serialNumber)
                .apply();
    }

    @Override
    public void onError() {
        Log.d(TAG, "error saving serialNumber");
    }

    /**
     * Each constant carries a camelCase name that toString returns instead of the constant name;
     * for example, VISIT_TIME_OUT prints "visitTimeOut". authorizePlayGame produces seven of the
     * ten constants.
     */
    public enum BlockingOrigin {
        AUTHORIZED("authorized"),
        MUSIC_END_GAME("musicEndGame"),
        VISIT_LIMIT_EXCEEDED("visitLimitExceeded"),
        VISIT_TIME_OUT("visitTimeOut"),
        FREEMIUM_LIMITED_CONTENT("freemiumLimitedContent"),
        FREEMIUM_CURRENT_GAME_LIMIT_EXCEEDED("freemiumLimitExceeded"),
        FREEMIUM_TOTAL_LIMIT_EXCEEDED("freemiumTotalLimitExceeded"),
        FREEMIUM_TOTAL_LIMIT_EXCEEDED_BUT_DAILY_AUTHORIZED("freemiumTotalLimitExceededButDailyAuthorized"),
        FREEMIUM_TOTAL_AND_DAILY_LIMIT_EXCEEDED("freemiumTotalAndDailyLimitExceeded"),
        DEFAULT_BLOCKING("defaultBlocking");

        private String name;

        BlockingOrigin(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}

/*
 * Holds the current user's account in one lazily created shared instance and moves it between
 * JSON, SharedPreferences and URL query text. loadAccount reads the saved JSON into that instance
 * at most once per process, updateAccount merges server JSON into the same instance, and saveInSP
 * writes it back through toJson, so all three act on shared state. Getters turn null strings into
 * empty strings, and the check methods derive mode, community and subscription validity from the
 * stored strings. The public constructors build separate, unshared instances from registration
 * input, which toStringForUrl renders as query parameters.
 */
package com.brimevel.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brimevel.tools.Tools;
import com.example.dynseolibrary.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model
 * Sert à stocker les informations du compte de l'utilisateur
 * Class singleton
 */

public class Account {

    public final static String TAG = "Account";

    // Clé de stockage de l'utilisateur dans les préférences partagées
    final public static String SHARED_PREFS_ACCOUNT = "account";
    /**
     * Created on first use by getAccount and then handed to every caller of loadAccount and
     * updateAccount, so a change made through one reference shows up through all of them.
     */
    private static Account accountSingleton;

    // Clés JSON des champs du compte

    public static String JSON_EMAIL = "email";
    /**
     * These keys are used in both directions, by setAccount when reading and by toJson when
     * writing, so renaming one changes the stored format and orphans values saved under the old
     * key.
     */
    public static String JSON_PSEUDO = "pseudo";
    public static String JSON_NAME = "name";
    public static String JSON_FIRST_NAME = "firstname";
    public static String JSON_INSTITUTION = "institution";
    public static String JSON_INSTITUTION_NAME = "institutionName";
    public static String JSON_INSTITUTION_TYPE = "type";
    public static String JSON_CONTACT_NAME = "contactName";
    public static String JSON_ADDRESS = "address";
    public static String JSON_INSTITUTION_ID = "institutionId";
    public static String JSON_COMMUNITY_NAME = "communityName";
    public static String JSON_COMMUNITY_TYPE = "communityType";
    public static String JSON_COMMUNITY_ID = "communityId";
    public static String JSON_COMMUNITY_CODE = "communityCode";
    public static String JSON_CITY = "city";
    public static String JSON_ZIP = "zip";
    public static String JSON_PHONE_NUMBER = "phoneNumber";
    public static String JSON_PASSWORD = "password";
    public static String JSON_CODE = "code";
    public static String JSON_USER_ID = "userId";
    public static String JSON_RANDOM = "random";
    public static String JSON_MODE = "mode";
    public static String JSON_SUBS_PURCHASE_TOKEN = "subsPurchaseToken";
    public static String JSON_SUBSCRIPTION_STATE = "subscriptionState";
    public static String JSON_BEGIN_SUBSCRIPTION = "beginSubscription";
    public static String JSON_END_SUBSCRIPTION = "endSubscription";
    public static String JSON_LAST_PB_CONNECTION_DATE = "lastPbConnectionDate";
    public static String JSON_RECEIVE_END_SUBSCRIPTION_LETTER = "receiveEndSubscriptionLetter";
    public static String JSON_RECEIVE_NEWS_LETTER = "receiveNewsLetter";
    public static String JSON_RECEIVE_STATS_LETTER = "receiveStatsLetter";

    /**
     * MODE_VISIT is also the value setAccount falls back to when the JSON gives an empty mode.
     */
    public static final String MODE_SUBSCRIPTION = "subscription";
    public static final String MODE_VISIT = "visit";


    /**
     * Set only after loadAccount has found a stored string, even if that string fails to parse;
     * while no string is stored, each call to loadAccount reads the preferences again.
     */
    private static boolean hasBeenLoaded = false;

    // Principaux champs de l'utilisateur
    private String email; // Adresse mail
    private String pseudo; // Pseudo

    private String password; // Mot de passe (en clair)

    private String institution; // Etablissement de l'utilisateur
    private String institutionType; // Type d'établissement (HOME pour un particulier)

    private String city; // Ville de l'utilisateur
    private String address; // Adresse de l'utilisateur

    /* --- Champs de contacts utilisateurs  --- */

    private String name;
    private String firstName; // Prénom
    private String contactName; // Nom de contact
    private String code; // Code d'établissement
    private String zip;
    private String phoneNumber; // Numéro de téléphone pour contacter l'utilisateur

    private int userId;
    private String mode;


    /**
     * Information pour l'achat d'abonnement
     */
    private String subscriptionState;

    private int institutionId;

    private String beginSubscription;
    private String subsPurchaseToken; // token d'achat d'abonnement



    private int communityId; // identifiant de la communauté
    private String communityName;
    private String communityType; // Type de la communauté dans laquelle est l'utilisateur
    private String communityCode; // code de la communauté où est inscrite l'utilisateur

    private String random;

    private String endSubscription; // Date de fin d'abonnement

    /**
     * Kept in memory only: toJson does not write it, so it resets to false whenever a new instance
     * is created.
     */
    private boolean pendingPurchase = false;

    private String lastPbConnectionDate; // dernière connexion à l'api

    // Options pour permettre de savoir si l'utilisateur veut être notifié par mail ou non;
    boolean receiveEndSubscriptionLetter = true;
    /**
     * All three flags start true, so an account built by a constructor that does not set them opts
     * in by default; setAccount overwrites them only when the JSON carries the key.
     */
    boolean receiveNewsletter = true;
    boolean receiveStatsLetter = true;


    /**
     * Constructeur par défault
     */
    private Account() {
        // Runs only for the shared instance. The public constructors do not chain here, so their
        // unassigned fields keep Java defaults (null, 0, false), not the values set below.
        this.email = null;
        this.pseudo = null;
        this.institution = null;
        this.institutionType = null;
        this.city = null;
        this.address = null;
        this.firstName = null;
        this.contactName = null;
        this.name = null;
        this.code = null;
        this.zip = null;
        this.phoneNumber = null;

        // -1 marks a user id that has not yet been loaded; setAccount keeps it when the JSON has
        // no userId key.
        this.userId = -1;
        // An empty mode makes isModeEmpty true until setAccount replaces it with MODE_VISIT or a
        // loaded value.
        mode = "";
        communityName = null;
        communityType = null;
        communityCode = null; // code de la communauté où est inscrite l'utilisateur
        communityId = 0;

        subscriptionState = null;
        subsPurchaseToken = null;
        // Both subscription dates are stored as yyyy-MM-dd strings, the same pattern isDateValid
        // uses when parsing the end date.
        beginSubscription = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        this.setEndSubscriptionDefault(); //par défaut, la date d'expiration est à une semaine
        lastPbConnectionDate = null;
        institutionId = 0;
    }


    /**
     * Constructeur utilisé pour la création d'un utilisateur actif par pseudo
     *
     * @param password       MdP
     * @param pseudo         Pseudo utilisateur
     * @param code           Code établissement
     * @param notifyLastWeek True si l'utilisateur veut recevoir le mail de fin d'abonnement
     */

    public Account(String email, String password, String pseudo, String code, boolean notifyLastWeek, boolean receiveNewsletter, boolean receiveStatsLetter) {
        // Chains to the six-argument constructor with null name and first name, then adds the
        // pseudo and the two letter flags that constructor leaves at their defaults.
        this(email, password, null, null, code, receiveNewsletter);
        this.pseudo = pseudo;

        this.receiveEndSubscriptionLetter = notifyLastWeek;
        this.receiveStatsLetter = receiveStatsLetter;
    }


    /**
     * Constructeur utilisé pour enregistrer un étabissement en mode "en essai"
     *
     * @param email
     * @param password
     * @param firstName
     * @param name
     * @param code
     * @param notify
     */
    public Account(String email, String password, String name, String firstName, String code,
                   boolean notify) {
        // Base of the constructor chain: every other public constructor reaches these assignments
        // before setting its own extra fields.
        this.email = email;
        this.password = password;
        this.name = name;
        this.firstName = firstName;
        this.code = code;
        this.receiveNewsletter = notify;
    }

    /**
     * Constructeur utilisé pour enregistrer un étabissement en mode "en essai"
     *
     * @param email
     * @param password
     * @param firstName
     * @param name
     */
    public Account(String email, String password, String name, String firstName, String address,
                   String institution, String institutionType, String city, String zip, String phoneNumber) {

        // Passes a null code and a false newsletter flag, so accounts built this way opt out of
        // the newsletter and send no code parameter from toStringForUrl.
        this(email, password, name, firstName, null, false);
        this.address = address;
        this.institution = institution;
        this.institutionType = institutionType;
        this.city = city;
        this.zip = zip;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Constructeur utilisé pour activer un établissement en mode "actif"
     * Ne pas utilisé pour l'établissemenet
     *
     * @param institution    Nom de l'établissement
     * @param institutionType
     * @param city           Ville
     * @param zip            Code postal de l'établissement
     * @param phoneNumber    Téléphone de l'établissement
     * @param email          Email de l'utilisateur responsable
     * @param password       Mot de passe
     * @param code           Code d'établissement
     * @param lastWeekMail   True pour recevoir les mails de fin d'abonnement
     * @param letterJ7       True pour recevoir les newsletters
     * @param receiveStatsLetter
     */
    public Account(String institution, String institutionType, String city, String zip, String phoneNumber, String email,
                   String password, String code, boolean lastWeekMail, boolean letterJ7, boolean receiveStatsLetter) {
        // The letterJ7 argument ends up in receiveNewsletter through the chained constructor.
        this(email, password, null, null, code, letterJ7);
        this.institution = institution;
        this.institutionType = institutionType;
        this.city = city;
        this.zip = zip;
        this.phoneNumber = phoneNumber;

        this.receiveEndSubscriptionLetter = lastWeekMail;
        this.receiveStatsLetter = receiveStatsLetter;
    }

    /**
     * Constructeur utilisé pour enregistrer un étabissement en mode "actif"
     *
     * @param email          Email de l'utilisateur responsable
     * @param password       Mot de passe
     * @param contactName    Nom de contact
     * @param address        Adresse de l'établissement
     * @param institution    Nom de l'établissement
     * @param institutionType
     * @param city           Ville
     * @param zip            Code postal de l'établissement
     * @param phoneNumber    Téléphone de l'établissement
     */
    public Account(String email, String password, String contactName, String address, String institution,
                   String institutionType, String city, String zip, String phoneNumber) {

        // Reuses the ten-argument constructor with null name and first name, so toStringForUrl
        // later omits those two parameters and sends contactName in their place.
        this(email, password, null, null, address, institution, institutionType, city, zip, phoneNumber);
        this.contactName = contactName;
    }

    /**
     * Modifie la date d'expiration par défaut pour la fixer à une semaine
     */
    private void setEndSubscriptionDefault() {
        // Computes today plus seven days as a yyyy-MM-dd string. For example, when today is a
        // Monday, the stored end date is the following Monday, and isDateValid keeps returning
        // true through that day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves the date forward by that many days and rolls into the next
        // month or year as needed.
        c.add(Calendar.DAY_OF_WEEK, 7);
        this.endSubscription = df.format(c.getTime());
    }

    /* ---- Chargement des informations de l'utilisateur ---- */

    private void setAccount(JSONObject accountJSON) {
        // Each optX call keeps the current field value when the key is absent, so a partial JSON
        // (for example from a server reply) merges into the instance without clearing the fields
        // it does not mention.
        this.email = accountJSON.optString(JSON_EMAIL, this.email);
        this.pseudo = accountJSON.optString(JSON_PSEUDO, this.pseudo);
        this.password = accountJSON.optString(JSON_PASSWORD, this.password);
        this.name = accountJSON.optString(JSON_NAME, this.name);
        this.firstName = accountJSON.optString(JSON_FIRST_NAME, this.firstName);
        this.contactName = accountJSON.optString(JSON_CONTACT_NAME, this.contactName);
        this.address = accountJSON.optString(JSON_ADDRESS, this.address);
        // Both keys feed the same field, and the second read wins: with institutionName "A" and
        // institution "B", the field ends up "B". With only institutionName present, the second
        // call falls back to "A".
        this.institution = accountJSON.optString(JSON_INSTITUTION_NAME, this.institution);
        this.institution = accountJSON.optString(JSON_INSTITUTION, this.institution);
        this.institutionType = accountJSON.optString(JSON_INSTITUTION_TYPE, this.institutionType);
        this.institutionId = accountJSON.optInt(JSON_INSTITUTION_ID, this.institutionId);
        this.communityName = accountJSON.optString(JSON_COMMUNITY_NAME, this.communityName);
        this.communityType = accountJSON.optString(JSON_COMMUNITY_TYPE, this.communityType);
        this.communityId = accountJSON.optInt(JSON_COMMUNITY_ID, this.communityId);
        this.communityCode = accountJSON.optString(JSON_COMMUNITY_CODE, this.communityCode);
        this.city = accountJSON.optString(JSON_CITY, this.city);
        this.zip = accountJSON.optString(JSON_ZIP, this.zip);
        this.phoneNumber = accountJSON.optString(JSON_PHONE_NUMBER, this.phoneNumber);
        this.code = accountJSON.optString(JSON_CODE, this.code);
        this.userId = accountJSON.optInt(JSON_USER_ID, this.userId);
        this.random = accountJSON.optString(JSON_RANDOM, this.random);
        this.mode = accountJSON.optString(JSON_MODE, this.mode);
        // An empty mode that is loaded or already present becomes MODE_VISIT, so after any
        // setAccount call isModeEmpty is false unless setMode is used later.
        if (this.mode == null || this.mode.equals("")) {
            this.mode = MODE_VISIT;
        }

        this.subsPurchaseToken = accountJSON.optString(JSON_SUBS_PURCHASE_TOKEN, this.subsPurchaseToken);
        this.subscriptionState = accountJSON.optString(JSON_SUBSCRIPTION_STATE, this.subscriptionState);

        /**
         * Manipulation des dates
         */
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // An absent or empty begin date is replaced by today's date, so getBeginSubscription
        // always yields a date after a load.
        this.beginSubscription = accountJSON.optString(JSON_BEGIN_SUBSCRIPTION, this.beginSubscription);
        if (this.beginSubscription == null || this.beginSubscription.equals("")) {
            this.beginSubscription = df.format(new Date());
        }

        // An empty end date is reset to one week from now rather than left empty. Without this,
        // isDateValid would see an empty string and report the subscription as expired.
        this.endSubscription = accountJSON.optString(JSON_END_SUBSCRIPTION, this.endSubscription);
        if (this.endSubscription == null || this.endSubscription.equals("")) {
            this.setEndSubscriptionDefault(); //par défaut, la date d'expiration est à une semaine
        }

        // No fallback is applied here. A missing or empty value makes
        // isLastPbConnectionDateOlderThan return true.
        this.lastPbConnectionDate = accountJSON.optString(JSON_LAST_PB_CONNECTION_DATE, this.lastPbConnectionDate);

        receiveEndSubscriptionLetter = accountJSON.optBoolean(JSON_RECEIVE_END_SUBSCRIPTION_LETTER, receiveEndSubscriptionLetter);
        receiveNewsletter = accountJSON.optBoolean(JSON_RECEIVE_NEWS_LETTER, receiveNewsletter);
        receiveStatsLetter = accountJSON.optBoolean(JSON_RECEIVE_STATS_LETTER, receiveStatsLetter);

        // toString prints only the email, pseudo and institution fields, so this log line leaves
        // out the rest of the account.
        Log.d(TAG, "Account: " + toString());
    }

    /**
     * Uses double-checked locking on the class so that concurrent first calls create only one
     * instance; later calls skip the lock.
     */
    private static Account getAccount() {
        if (accountSingleton == null) {
            synchronized (Account.class) {
                if (accountSingleton == null) {
                    accountSingleton = new Account();
                }
            }
        }
        return accountSingleton;
    }

    /**
     * Merges the given JSON into the shared instance without saving it; callers must call saveInSP
     * to persist the result. The hasBeenLoaded flag is left unchanged.
     */
    public static Account updateAccount(JSONObject accountJson) {
        Account account = Account.getAccount();

        account.setAccount(accountJson);

        return account;
    }

    /**
     * Charge les informations de l'utilisateur, active ou non
     */
    public static Account loadAccount(SharedPreferences prefs) {
        // Returns the shared instance in every case. The preferences are consulted only until one
        // stored string has been found.
        Account account = Account.getAccount();

        // Once the account has been loaded, later calls ignore the preferences, so values written
        // directly to the SharedPreferences are not picked up until the process restarts.
        if (Account.hasBeenLoaded) return account;

        // On va chercher ses données dans les pref partagées
        String accountString = prefs.getString(Account.SHARED_PREFS_ACCOUNT, null);
        Log.d("ACCOUNT", "accountString : " + (accountString == null ? "null" : "loaded"));
        // With nothing stored, the instance keeps the defaults set by the private constructor and
        // hasBeenLoaded stays false, so the next call tries again.
        if (accountString == null)
            return account;

        try {
            // A parse failure leaves the defaults in place, but the flag below is still set, so
            // the broken string is not read again.
            account.setAccount(new JSONObject(accountString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Account.hasBeenLoaded = true;

        return account;
    }


    /* ---- Getters ---- */

    public String getEmail() {
        // Every String getter except getRandom follows this pattern and returns an empty string
        // for null, so callers compare with equals("") and do not need a null check.
        return (this.email == null) ? "" : this.email;
    }

    public String getPseudo() {
        return (this.pseudo == null) ? "" : this.pseudo;
    }

    public String getName() {
        return (name != null) ? name : "";
    }

    public String getFirstName() {
        return (this.firstName != null) ? this.firstName : "";
    }

    public String getContactName() {
        return (this.contactName != null) ? this.contactName : "";
    }

    public String getAddress() {
        return (this.address != null) ? this.address : "";
    }

    public String getCommunityName() {
        return (this.communityName != null) ? this.communityName : "";
    }

    public String getCommunityType() {
        return (this.communityType != null) ? this.communityType : "";
    }

    public int getCommunityId() {
        return this.communityId;
    }

    public String getCommunityCode() {
        return (this.communityCode != null) ? this.communityCode : "";
    }

    public String getCity() {
        return (this.city != null) ? this.city : "";
    }

    public String getZip() {
        return (this.zip != null) ? this.zip : "";
    }

    public String getPhoneNumber() {
        return (this.phoneNumber != null) ? this.phoneNumber : "";
    }

    public String getPassword() {
        return (this.password != null) ? this.password : "";
    }

    public String getCode() {
        return (this.code != null) ? this.code : "";
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Unlike the other getters, this returns the raw field, which is null until a JSON with a
     * random key has been loaded.
     */
    public String getRandom() {
        return this.random;
    }

    public String getMode() {
        return (mode != null) ? mode : "";
    }

    public String getSubsPurchaseToken() {
        return (this.subsPurchaseToken != null) ? this.subsPurchaseToken : "";
    }

    /**
     * True only for a non-null, non-empty token; getSubsPurchaseToken cannot tell these two cases
     * apart because it returns an empty string for both.
     */
    public boolean hasPurchaseToken() {
        return this.subsPurchaseToken != null && !this.subsPurchaseToken.equals("");
    }


    public String getSubscriptionState() {
        return (this.subscriptionState != null) ? this.subscriptionState : "";
    }


    public String getBeginSubscription() {
        return (this.beginSubscription != null) ? this.beginSubscription : "";
    }

    public boolean isPendingPurchase() {
        return pendingPurchase;
    }

    public String getLastPbConnectionDate() {
        return lastPbConnectionDate != null ? lastPbConnectionDate : "";
    }

    /**
     * Treats a connection date that was never recorded as infinitely old, so callers that refresh
     * on age always refresh the first time.
     */
    public boolean isLastPbConnectionDateOlderThan(int ageDays) {
        if (lastPbConnectionDate == null || lastPbConnectionDate.equals("")) {
            return true;
        } else {
            // Parses the stored string with Tools.parseDateComplete and compares it against the
            // current time over ageDays. The string is written by setLastPbConnectionDate through
            // Tools.dateTimeToString.
            return Tools.isOlderThan(Tools.parseDateComplete(this.lastPbConnectionDate), new Date(), ageDays);
        }
    }

    public String getInstitution() {
        return (this.institution != null) ? this.institution : "";
    }

    public String getInstitutionType() {
        return (this.institutionType != null) ? this.institutionType : "";
    }

    public int getInstitutionId() {
        return this.institutionId;
    }

    public String getEndSubscription() {
        return (this.endSubscription != null) ? this.endSubscription : "";
    }

    /**
     * Private ("HOME") accounts are shown by pseudo; every other institution type, including an
     * unset one, is shown by institution name, which may be empty.
     */
    public String getInstitutionOrPseudo() {
        if (isHome()) {
            return this.getPseudo();
        } else {
            return this.getInstitution();
        }
    }

    /* ---- Verifications ---- */

    public boolean isHome() {
        // The comparison is exact and case-sensitive, and a null type counts as not HOME.
        return this.institutionType != null && this.institutionType.equals("HOME");
    }

    public boolean isInACommunity() {
        // Community ids start at 0 in both the private constructor and setAccount's fallback, so
        // only a positive loaded or set id counts as membership.
        return this.communityId > 0;
    }

    public boolean isInAFamily() {
        return this.communityType != null && this.communityType.equals("family");
    }

    /**
     * True only before the first setAccount call or after setMode(null) or setMode(""), because
     * setAccount replaces an empty mode with MODE_VISIT.
     */
    public boolean isModeEmpty() {
        return this.mode == null || mode.equals("");
    }

    public boolean isModeVisit() {
        return this.mode != null && this.mode.equals("visit");
    }


    public boolean isModeFreemium() {
        // Uses a prefix match, so any mode string that begins with "freemium" counts as freemium.
        return this.mode != null && this.mode.startsWith("freemium");
    }

    public boolean isModeSubscription() {
        return this.mode != null && this.mode.equals("subscription");
    }

    public boolean isReceiveEndSubscriptionLetter() {
        return receiveEndSubscriptionLetter;
    }

    public boolean isReceiveNewsletter() {
        return receiveNewsletter;
    }

    public boolean isReceiveStatsLetter() {
        return receiveStatsLetter;
    }

    /**
     * retourne true si l'aquisition de l'abonnement est valable
     */
    public boolean isSubscriptionValid() {


        // The date check runs first: an expired or empty end date makes the result false whatever
        // the purchase state is.
        if (!isDateValid()) return false;

        // An empty or null state is accepted, so an account without purchase data stays valid
        // while its dates are valid. Any other state except "OK" makes it invalid.
        if (this.subscriptionState == null || this.subscriptionState.equals("")) return true;
        else if (this.subscriptionState.equals("OK")) return true; //Purchase Ok

        return false;
    }

    /**
     * Vérifie si nous sommes dans la période de temps en cours d'utilisation
     */
    public boolean isDateValid() {
        // Passes zero days, so the comparison is against now, and today's end date still counts as
        // valid.
        return isDateValid(0);
    }

    /**
     * Vérifie si la fin date fin de période d'utilisation ne tombe pas avant le intDays jours
     */
    public boolean isDateValid(int intDays) {

        Log.i(TAG, "expiration is set to :  " + this.endSubscription);

        // An empty end date is treated as expired; after setAccount this cannot happen, because an
        // empty date is replaced by the one-week default.
        if (this.endSubscription.isEmpty()) {
            return false;
        }

        try {
            // The end date parses to midnight of that day, which is why the same-day test below is
            // needed: without it, any time after midnight on the last day would count as expired.
            Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(this.endSubscription);

            Calendar c = Calendar.getInstance();
            // Shifts "now" forward by intDays days. Example: with an end date three days ahead,
            // isDateValid(3) lands on the same day and returns true, while isDateValid(4) lands
            // one day past it and returns false.
            if (intDays != 0)
                c.add(Calendar.DAY_OF_WEEK, intDays);

            Log.d(TAG, String.format("isDateValid: true if today (%s) is before %s", c.getTime(), d1.toString()));

            // Valid when the shifted time is before the end date or falls on the same calendar day
            // as it, according to DateUtils.isSameDay.
            return (c.getTime().before(d1) || DateUtils.isSameDay(c.getTime(), d1));
        } catch (ParseException e) {
            Log.d(TAG, "isDateValid: end subscription date parse error");
            // A stored end date that is not in yyyy-MM-dd form surfaces as an unchecked exception
            // to callers of isDateValid and isSubscriptionValid.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Sauvegarde les informations de l'utilisateur dans les préférences partagées
     */
    public void saveInSP(SharedPreferences prefs) throws JSONException {
        // The whole account is serialized as one JSON string under a single preferences key, the
        // same key that loadAccount reads.
        JSONObject accountJSON = this.toJson();
        Log.d(TAG, "saveInSP " + toString());

        // apply() writes asynchronously and reports no failure. The in-memory instance is already
        // up to date, so loadAccount's early return does not depend on this write finishing.
        prefs.edit()
                .putString(Account.SHARED_PREFS_ACCOUNT, accountJSON.toString())
                .apply();
    }


    /* ---- Transformations en JSON ---- */

    private JSONObject toJson() throws JSONException {
        // In org.json, put with a null value removes the key, so null fields are left out; when
        // the JSON is read back, setAccount keeps the current in-memory value for each missing
        // key.
        JSONObject accountJSON = new JSONObject();

        // The keys here mirror those read in setAccount except JSON_INSTITUTION_NAME, which is
        // only read. pendingPurchase is not written.
        accountJSON.put(JSON_EMAIL, email);
        accountJSON.put(JSON_PSEUDO, this.pseudo);
        accountJSON.put(JSON_NAME, this.name);
        accountJSON.put(JSON_FIRST_NAME, this.firstName);
        accountJSON.put(JSON_CONTACT_NAME, this.contactName);
        accountJSON.put(JSON_ADDRESS, this.address);
        accountJSON.put(JSON_INSTITUTION, this.institution);
        accountJSON.put(JSON_INSTITUTION_TYPE, this.institutionType);
        accountJSON.put(JSON_INSTITUTION_ID, this.institutionId);
        accountJSON.put(JSON_COMMUNITY_NAME, this.communityName);
        accountJSON.put(JSON_COMMUNITY_TYPE, this.communityType);
        accountJSON.put(JSON_COMMUNITY_ID, this.communityId);
        accountJSON.put(JSON_COMMUNITY_CODE, this.communityCode);
        accountJSON.put(JSON_CITY, this.city);
        accountJSON.put(JSON_ZIP, this.zip);
        accountJSON.put(JSON_PHONE_NUMBER, this.phoneNumber);
        accountJSON.put(JSON_PASSWORD, this.password);
        accountJSON.put(JSON_CODE, this.code);
        accountJSON.put(JSON_USER_ID, this.userId);
        accountJSON.put(JSON_RANDOM, this.random);
        accountJSON.put(JSON_MODE, this.mode);
        accountJSON.put(JSON_SUBS_PURCHASE_TOKEN, this.subsPurchaseToken);
        accountJSON.put(JSON_SUBSCRIPTION_STATE, this.subscriptionState);
        accountJSON.put(JSON_BEGIN_SUBSCRIPTION, this.beginSubscription);
        accountJSON.put(JSON_END_SUBSCRIPTION, this.endSubscription);
        accountJSON.put(JSON_LAST_PB_CONNECTION_DATE, this.lastPbConnectionDate);

        accountJSON.put(JSON_RECEIVE_END_SUBSCRIPTION_LETTER, receiveEndSubscriptionLetter);
        accountJSON.put(JSON_RECEIVE_NEWS_LETTER, receiveNewsletter);
        accountJSON.put(JSON_RECEIVE_STATS_LETTER, receiveStatsLetter);

        return accountJSON;
    }


    /* ---- Setters ---- */

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public void setInstitutionId(int id) {
        this.institutionId = id;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityType(String communityType) {
        this.communityType = communityType;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSubsPurchaseToken(String subsPurchaseToken) {
        this.subsPurchaseToken = subsPurchaseToken;
    }

    public void setSubscriptionState(String subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public void setBeginSubscription(String beginSubscription) {
        this.beginSubscription = beginSubscription;
    }

    public void setEndSubscription(String endSubscription) {
        this.endSubscription = endSubscription;
    }

    public void setPendingPurchase(boolean pendingPurchase) {
        this.pendingPurchase = pendingPurchase;
    }

    /**
     * Stamps the current date and time; isLastPbConnectionDateOlderThan measures the age from this
     * value.
     */
    public void setLastPbConnectionDate() {
        this.lastPbConnectionDate = Tools.dateTimeToString(new Date());
    }


    public void setReceiveEndSubscriptionLetter(boolean notifyOnLastWeek) {
        this.receiveEndSubscriptionLetter = notifyOnLastWeek;
    }

    public void setReceiveNewsletter(boolean notifyIfNewDataOnOtherCommunities) {
        this.receiveNewsletter = notifyIfNewDataOnOtherCommunities;
    }

    public void setReceiveStatsLetter(boolean sendStats) {
        this.receiveStatsLetter = sendStats;
    }


    // Transformation en chaînes de caractères pour l'url.
    public String toStringForUrl() {

        // The result always starts with "&email=", even when the email is empty, so it is meant to
        // be appended to a query string that already has parameters.
        String result = "&email=";

        try {
            // Each value is URL-encoded as UTF-8, so a space becomes "+": a pseudo "x y" is sent
            // as "&pseudo=x+y". Empty fields are skipped entirely rather than sent with no value.
            result += URLEncoder.encode(getEmail(), "UTF-8");
            String pseudo = this.getPseudo();
            if (!pseudo.equals("")) {
                result += "&pseudo=" + URLEncoder.encode(pseudo, "UTF-8");
            }
            String password = this.getPassword();
            if (!password.equals("")) {
                result += "&password=" + URLEncoder.encode(password, "UTF-8");
            }
            String type = this.getInstitutionType();
            if (!type.equals("")) {
                result += "&institutionType=" + URLEncoder.encode(type, "UTF-8");
            }
            String institution = this.getInstitution();
            if (!institution.equals("")) {
                result += "&institutionName=" + URLEncoder.encode(institution, "UTF-8");
            }
            String city = this.getCity();
            if (!city.equals("")) {
                result += "&city=" + URLEncoder.encode(city, "UTF-8");
            }
            String address = this.getAddress();
            if (!address.equals("")) {
                result += "&address=" + URLEncoder.encode(address, "UTF-8");
            }
            String name = this.getName();
            // The null check is redundant with getName, which already returns an empty string for
            // null; the test behaves like the others.
            if (name != null && !name.equals("")) {
                result += "&name=" + URLEncoder.encode(name, "UTF-8");
            }
            String firstName = this.getFirstName();
            if (!firstName.equals("")) {
                result += "&firstname=" + URLEncoder.encode(firstName, "UTF-8");
            }
            String contactName = this.getContactName();
            if (!contactName.equals("")) {
                result += "&contactName=" + URLEncoder.encode(contactName, "UTF-8");
            }

            // The three letter flags are always sent, as Y or N, regardless of which constructor
            // built the account.
            result += "&endSubscriptionLetter=" + ((receiveEndSubscriptionLetter) ? "Y" : "N");
            result += "&newsLetter=" + ((receiveNewsletter) ? "Y" : "N");
            result += "&statsLetter=" + ((receiveStatsLetter) ? "Y" : "N");

            String code = this.getCode();
            if (!code.equals("")) {
                result += "&code=" + URLEncoder.encode(code, "UTF-8");
            }
            String zip = this.getZip();
            if (!zip.equals("")) {
                result += "&zipCode=" + URLEncoder.encode(zip, "UTF-8");
            }
            String phoneNumber = this.getPhoneNumber();
            if (!phoneNumber.equals("")) {
                result += "&phone=" + URLEncoder.encode(phoneNumber, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice. If it were, the string built so far would be returned.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String toString() {
        // Only four identifying fields are printed. The log calls in setAccount and saveInSP rely
        // on this, so the password and tokens do not reach the log.
        return "Account{" +
                "email=" + email +
                ",pseudo=" + pseudo +
                ",institution=" + institution +
                ",institutionType=" + institutionType +
                "}";
    }

    public boolean hasNoAccount(Context ctx) {
        // An account counts as absent when the email is empty or equals the app's freemium_email
        // string resource, so a freemium placeholder login is treated the same as having no login.
        return this.getEmail().equals("") || this.getEmail().equals(ctx.getResources().getString(R.string.freemium_email));
    }

}

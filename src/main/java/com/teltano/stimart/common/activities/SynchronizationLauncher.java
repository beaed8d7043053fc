package com.teltano.stimart.common.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.brimevel.platform.AppManager;
import com.brimevel.platform.server.ConnectionConstants;
import com.teltano.stimart.R;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronise un type de données (valueType, "resources" par exemple) depuis le serveur : demande
 * d'abord l'autorisation à AppManager, récupère la liste des fichiers puis les télécharge dans le
 * dossier du type (celui des ressources d'AppResourcesManager pour "resources"). Le lancement se
 * fait à la construction ; la progression, la fin et les erreurs passent par setSynchroProgress,
 * onSynchroFinish et onError, sur le fil principal.
 */
public class SynchronizationLauncher {

    private static final String TAG = "SynchronizationLauncher";

    /**
     * Reasons passed to the requester. A failed download goes to onError, which does not tell the
     * requester.
     */
    public static final int FINISH_OK = 0;
    public static final int FINISH_NOT_AUTHORIZED = 1;

    protected final Context context;
    protected final boolean autoLaunch;
    protected final String valueType;
    private final SynchronizationRequester synchronizationRequester;
    /**
     * The download runs on its own thread. Progress, finish and error are posted here because the
     * dialog and the toast must be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public SynchronizationLauncher(Context context, boolean autoLaunch, int scenarioId, String valueType,
                                   String verificationUrl, String redirectUrl,
                                   SynchronizationRequester synchronizationRequester) {
        this.context = context;
        this.autoLaunch = autoLaunch;
        this.valueType = valueType;
        this.synchronizationRequester = synchronizationRequester;
        // Launching from the constructor means overrides of hideDialog run before a subclass's own
        // fields are assigned.
        launch(valueType, scenarioId);
    }

    /**
     * Vrai quand la progression est montrée ailleurs que dans le dialogue du lanceur.
     */
    protected boolean hideDialog() {
        return false;
    }

    /**
     * Vrai quand le lanceur est ouvert depuis la navigation principale.
     */
    protected boolean bottomNavMain() {
        return false;
    }

    protected void launch(String type, int scenarioId) {
        Log.d(TAG, "launch " + type + " scenario " + scenarioId);
        // When synchronisation is refused, the requester is told synchronously, before the
        // constructor returns, with no dialog and no thread.
        if (!AppManager.getAppManager(context).authorizeSynchro(type)) {
            onSynchroFinish(FINISH_NOT_AUTHORIZED);
            return;
        }
        if (!hideDialog()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // The dialog cannot be cancelled, because the download would go on without it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.synchro_in_progress));
            progressDialog.show();
        }
        // Network calls must stay off the main thread. Only IOException and JSONException are
        // turned into onError.
        new Thread(() -> {
            try {
                download(type);
                mainHandler.post(() -> onSynchroFinish(FINISH_OK));
            } catch (IOException | JSONException e) {
                Log.e(TAG, "synchro " + type + " failed", e);
                mainHandler.post(this::onError);
            }
        }, TAG).start();
    }

    /**
     * Télécharge d'abord tout dans un dossier temporaire, puis le met en place : une erreur ne laisse
     * aucun fichier à moitié écrit dans le dossier du type.
     */
    private void download(String type) throws IOException, JSONException {
        // The encoded type is reused for the list request and for every file request.
        String query = "&type=" + URLEncoder.encode(type, "UTF-8");
        JSONArray files = new JSONObject(new String(get("getResourcesList" + query), StandardCharsets.UTF_8))
                .getJSONArray("files");
        // The destination is a sibling of the resources folder named after the type. For example,
        // resources at /data/x/resources with type "resources" give /data/x/resources.
        File destination = new File(new File(AppResourcesManager.getAppResourcesManager(context).getPathResources()).getParent(), type);
        File temporary = new File(destination.getPath() + ".part");
        // Clears what an interrupted earlier run left behind, so stale files are never moved in.
        Tools.deleteOrEmptyFolder(temporary, true);
        try {
            for (int i = 0; i < files.length(); i++) {
                String path = files.getString(i);
                File file = new File(temporary, path);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(get("getResource" + query + "&path=" + URLEncoder.encode(path, "UTF-8")));
                }
                // With 4 files the progress reads 25, 50, 75, 100. An empty list never enters the
                // loop, so there is no division by zero.
                int progress = (i + 1) * 100 / files.length();
                mainHandler.post(() -> setSynchroProgress(progress));
            }
            // Files are moved only after every download has succeeded. If a move fails, the files
            // already moved stay, each one complete.
            for (int i = 0; i < files.length(); i++) {
                File target = new File(destination, files.getString(i));
                target.getParentFile().mkdirs();
                if (!new File(temporary, files.getString(i)).renameTo(target)) {
                    throw new IOException("cannot move " + target);
                }
            }
        } finally {
            // Runs on success and on failure. After a full move only empty folders remain to
            // delete.
            Tools.deleteOrEmptyFolder(temporary, true);
        }
    }

    private byte[] get(String service) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConnectionConstants.BASE_URL + "&service=" + service).openConnection();
        try {
            // Any status other than 200 fails the whole synchronisation.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + connection.getResponseCode() + " to " + service);
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole body is held in memory before it is written.
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    public void setSynchroProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public void onSynchroFinish(int finishReason) {
        // The dialog goes before the requester is told, so the requester may start another launch.
        dismissDialog();
        if (synchronizationRequester != null) {
            synchronizationRequester.synchronizationFinished(finishReason);
        }
    }

    /**
     * Sans dialogue, c'est celui qui montre la progression qui montre aussi l'erreur.
     */
    public void onError() {
        dismissDialog();
        if (!hideDialog()) {
            Toast.makeText(context, R.string.synchro_error, Toast.LENGTH_LONG).show();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second dismiss does nothing and progress posted after the end is
            // ignored.
            progressDialog = null;
        }
    }

    /**
     * Prévenu de la fin d'une synchronisation, avec sa raison (FINISH_OK, FINISH_NOT_AUTHORIZED).
     */
    public interface SynchronizationRequester {
        void synchronizationFinished(int synchronizationStatus);
    }
}

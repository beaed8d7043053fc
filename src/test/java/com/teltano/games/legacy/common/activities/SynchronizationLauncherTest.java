/*
 * Runs resource, data and photo synchronisation against a local HTTP server that serves files from
 * a temporary folder. Before each test, the singletons and preferences are reset and a subscribed
 * account without a user id is stored. Then the server is started and ConnectionConstants.BASE_URL
 * is pointed at it. Starting MenuActivity launches an automatic resources sync whose progress is
 * published through MenuViewModel LiveData. SynchronizationLauncher runs a sync on request and
 * reports its outcome code through a callback. waitFor polls and idles the main looper until a
 * condition holds, since the download runs off the main thread. After each test, the server is
 * stopped and the resources folder is emptied.
 */
package com.teltano.games.legacy.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.brimevel.account.Account;
import com.brimevel.platform.server.ConnectionConstants;
import com.teltano.games.NewProcess;
import com.teltano.games.R;
import com.teltano.games.presentation.menu.MenuActivity;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.utils.Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SynchronizationLauncherTest {

    private ServerStandIn server;
    private File resources;
    /**
     * Collects the outcome codes passed to the launchers' callback, in the order they arrive.
     */
    private final List<Integer> finished = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        NewProcess.forgetSingletons();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // A subscribed account with no user id: resources and photos may sync, data may not.
        Account.updateAccount(new JSONObject().put("mode", "subscription").put("subscriptionState", "OK"));
        // Must run after the account is stored and before any activity starts, because the menu
        // starts syncing as soon as it is set up.
        serveResources();
    }

    private void serveResources() throws Exception {
        // Lays out the files the server offers: a cook recipe in a subfolder and a word file at
        // the top level.
        File data = Files.createTempDirectory("stand-in").toFile();
        new File(data, "resources/cook").mkdirs();
        Files.writeString(new File(data, "resources/cook/recipes.xml").toPath(), "<recipes/>");
        Files.writeString(new File(data, "resources/hangman.txt").toPath(), "GARDEN");
        server = new ServerStandIn(data);
        // Port 0 lets the server pick a free port, which start returns and which is put into the
        // base URL.
        ConnectionConstants.BASE_URL = "http://localhost:" + server.start(0) + "/server?app=games";
    }

    @After
    public void stopServer() {
        server.stop();
        // Emptying the downloaded resources keeps one test's files from making another's sync look
        // finished.
        Tools.deleteOrEmptyFolder(new File(AppResourcesManager.getAppResourcesManager().getPathResources()), false);
    }

    private MenuViewModel<?> startMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        resources = new File(AppResourcesManager.getAppResourcesManager().getPathResources());
        return new ViewModelProvider(menu).get(MenuViewModel.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives the sync up to 500 rounds of 10 ms each, about five seconds, before failing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling lets the callbacks posted to the main thread by the background sync run, so
            // the LiveData and the callbacks are updated.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            fail("synchronisation did not end");
        }
    }

    @Test
    public void automaticResourcesSynchroFromTheMenu() throws Exception {
        MenuViewModel<?> model = startMenu();
        // The menu's automatic sync shows no dialog and reports only through the view model.
        waitFor(() -> Boolean.TRUE.equals(model.getSyncResFinished().getValue()));

        assertEquals("<recipes/>", Tools.loadFileContent(AppResourcesManager.getAppResourcesManager().getPathCook() + "recipes.xml"));
        assertEquals("GARDEN", Tools.loadFileContent(new File(resources, "hangman.txt").getPath()));
        assertTrue(model.getSyncResStarted().getValue());
        assertEquals(100, (int) model.getSyncResProgress().getValue());
        // The running flag is still true after the resources sync has finished.
        assertTrue(model.getSynchroRunning().getValue());
        assertNull(model.getSyncResHasError().getValue());
        assertNull(ShadowDialog.getLatestDialog());
        // Downloads land in a ".part" folder beside the resources, which is gone once the sync
        // completes.
        assertFalse(new File(resources.getPath() + ".part").exists());
    }

    @Test
    public void userSynchroShowsItsDialogAndTellsTheRequester() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(() -> Boolean.TRUE.equals(new ViewModelProvider(menu).get(MenuViewModel.class).getSyncResFinished().getValue()));
        // The menu's own sync is waited for and its files removed, so the recipe file checked
        // below can only come from this launcher.
        Tools.deleteOrEmptyFolder(new File(AppResourcesManager.getAppResourcesManager().getPathResources()), false);

        // The constructor starts the sync at once and reports through finished::add.
        new SynchronizationLauncher(menu, false, 0, "resources", null, null, finished::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        waitFor(() -> !finished.isEmpty());
        assertFalse(dialog.isShowing());
        assertEquals(100, ((ProgressDialog) dialog).getProgress());
        // The callback is called once, with FINISH_OK.
        assertEquals(List.of(SynchronizationLauncher.FINISH_OK), finished);
        assertTrue(new File(AppResourcesManager.getAppResourcesManager().getPathCook(), "recipes.xml").exists());

        // Data is only for an identified account: refused before anything is asked of the server.
        new SynchronizationLauncher(menu, false, 0, "data", null, null, finished::add);
        assertEquals(List.of(SynchronizationLauncher.FINISH_OK, SynchronizationLauncher.FINISH_NOT_AUTHORIZED), finished);
        // The refused data sync is answered at once with FINISH_NOT_AUTHORIZED and never shows a
        // new progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverDownOrInError() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket is closed after its free port is read, so nothing listens there and the
            // menu's sync fails to connect.
            ConnectionConstants.BASE_URL = "http://localhost:" + socket.getLocalPort() + "/server?app=games";
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MenuViewModel<?> model = new ViewModelProvider(menu).get(MenuViewModel.class);
        waitFor(() -> Boolean.TRUE.equals(model.getSyncResHasError().getValue()));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_sync_error).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_sync_progress).getVisibility());
        // A failed sync sets the error flag and leaves the finished flag unset, and the menu shows
        // its error view instead of the progress.
        assertNull(model.getSyncResFinished().getValue());

        // The server answers an error for a type it doesn't have: the user is told, nothing is kept.
        server.stop();
        serveResources();
        // The override records -1 after the normal error handling, showing that onError ran and
        // that the callback was never called.
        new SynchronizationLauncher(menu, false, 0, "photos", null, null, finished::add) {
            @Override
            public void onError() {
                super.onError();
                finished.add(-1);
            }
        };
        waitFor(() -> !finished.isEmpty());
        assertEquals(List.of(-1), finished);
        assertEquals(menu.getString(R.string.synchro_error), ShadowToast.getTextOfLatestToast());
        File photos = new File(new File(AppResourcesManager.getAppResourcesManager().getPathResources()).getParent(), "photos");
        // Neither the photos folder nor its ".part" folder is left after the failure.
        assertFalse(photos.exists() || new File(photos.getPath() + ".part").exists());
    }
}

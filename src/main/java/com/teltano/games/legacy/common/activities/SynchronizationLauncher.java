/*
 * Adapts the shared synchronization launcher so that an auto-launched "resources" synchronization
 * reports through a static SynchronizationListener instead of its own dialog. Start, progress and
 * error reach the listener only when autoLaunch is set and the type is "resources", while finish
 * reaches it for "resources" whatever autoLaunch is. The listener must be set with
 * setLauncherListener before such a synchronization runs, since the calls do not check it for
 * null.
 */
package com.teltano.games.legacy.common.activities;

import android.content.Context;

import com.teltano.games.legacy.common.utils.SynchronizationListener;

public class SynchronizationLauncher extends com.teltano.stimart.common.activities.SynchronizationLauncher {

    /**
     * Static, so every launcher reports to the listener set last.
     */
    private static SynchronizationListener synchronizationListener;

    /**
     * Stays false when the constructor without this flag is used.
     */
    private boolean isBottomNavMain;

    public SynchronizationLauncher(Context context, boolean autoLaunch, int scenarioId,
                                   String valueType, String verificationUrl, String redirectUrl,
                                   SynchronizationLauncher.SynchronizationRequester synchronizationRequester) {
        super(context, autoLaunch, scenarioId, valueType, verificationUrl, redirectUrl, synchronizationRequester);
    }

    public SynchronizationLauncher(Context context, boolean isBottomNavMain, boolean autoLaunch, int scenarioId,
                                   String valueType, String verificationUrl, String redirectUrl,
                                   SynchronizationLauncher.SynchronizationRequester synchronizationRequester) {
        super(context, autoLaunch, scenarioId, valueType, verificationUrl, redirectUrl, synchronizationRequester);
        this.isBottomNavMain = isBottomNavMain;
    }

    @Override
    protected boolean hideDialog() {
        // The dialog is hidden exactly when progress goes to the listener instead, as in
        // setSynchroProgress.
        return autoLaunch && valueType.equals("resources");
    }

    @Override
    protected boolean bottomNavMain() {
        return isBottomNavMain;
    }

    public static void setLauncherListener(SynchronizationListener listener) {
        synchronizationListener = listener;
    }
    @Override
    protected void launch(String type, int scenarioId) {
        // The listener hears of the start only after the superclass launch has returned, and only
        // for type "resources".
        super.launch(type, scenarioId);
        if (autoLaunch) {
            if (type.equals("resources")) {
                synchronizationListener.startSynchro();
            }
        }
    }

    @Override
    public void setSynchroProgress(int progress) {
        if (autoLaunch && valueType.equals("resources")) {
            synchronizationListener.setProgress(progress);
        } else {
            super.setSynchroProgress(progress);
        }
    }

    @Override
    public void onSynchroFinish(int finishReason) {
        // Unlike the other hooks this does not check autoLaunch, so a manual "resources"
        // synchronization also reaches the listener here.
        super.onSynchroFinish(finishReason);
        if (valueType.equals("resources")) {
            synchronizationListener.onProgressFinished();
        }
    }

    @Override
    public void onError() {
        super.onError();
        if (autoLaunch && valueType.equals("resources")) {
            synchronizationListener.onError();
        }
    }
}

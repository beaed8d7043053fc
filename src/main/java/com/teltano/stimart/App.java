package com.teltano.stimart;

import android.app.Application;

import com.brimevel.platform.AppManager;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.AppResourcesManager;

/**
 * The application: sets up the app manager, the resource folders, the persons' extractor and the
 * global observer that the screens share.
 */
public class App extends Application {

    /**
     * Null until onCreate runs. Code that runs before the application's onCreate must not call
     * these getters.
     */
    private static Extractor extractor;
    private static GlobalObserver globalObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The returned manager is not kept here. The call makes sure it is first obtained with
        // this application.
        AppManager.getAppManager(this);
        AppResourcesManager.getAppResourcesManager(this);
        // Created once per process and shared by every screen through getExtractor.
        extractor = new Extractor(this);
        globalObserver = new GlobalObserver();
    }

    public static Extractor getExtractor() {
        return extractor;
    }

    public static GlobalObserver getGlobalObserver() {
        return globalObserver;
    }
}

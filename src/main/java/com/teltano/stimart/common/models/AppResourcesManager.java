/*
 * Works out where the app keeps its downloaded resources on the device and exposes each folder as
 * a path string, held in one shared instance. The constructor picks a root directory on internal
 * or external storage and derives every current and legacy subfolder path from it. The first call
 * to getAppResourcesManager(Context) builds that instance and then clears the legacy folders under
 * "res". Later callers, including the no-argument getter, receive the same instance.
 */
package com.teltano.stimart.common.models;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.brimevel.tools.Tools;

import java.io.File;

public class AppResourcesManager {

    private static final String TAG = "AppResourcesManager";
    private Context context;
    /**
     * Root of the current resource tree. Unlike most paths below, it has no trailing slash, so
     * child paths are built by appending strings that start with "/".
     */
    private String pathResources;
    private String pathImages;
    private String pathCards;
    private String pathBreakTime;
    private String pathBreakTimeImages;
    private String pathBreakTimeAudios;
    private String pathBreakTimeMusics;
    private String pathBreakTimeVideos;
    private String pathXml;
    private String pathMaps;
    private String pathAudios;
    private String pathQuestionsAudios;
    private String pathAudiosInstructions;
    private String pathAudiosCoachReactions;
    private String pathAudiosProverbs;
    private String pathCook;
    private String pathImagesFamily;

    private String pathMapsInstalled;

    // previous resources
    private String pathResourcesPrevious;
    private String pathXmlPrevious;
    private String pathImagesPrevious;
    private String pathAudiosPrevious;
    private String pathMapPrevious;

    /**
     * Stays null until getAppResourcesManager(Context) first runs, so the no-argument getter
     * returns null before then.
     */
    private static AppResourcesManager appResourcesManager;

    public AppResourcesManager(Context context)
    {
        this.context = context;
        String pathResourcesRoot = null;

        // on récupère le dossier où mettre les fichiers, dans la mémoire interne ou externe
        if (Tools.getAppSourceDir(context).equals("external") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "External storage");
            // prefer the second external files dir when there is one
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getExternalFilesDirs returns one app-specific directory per external volume,
                // with the primary volume first. An entry is null when its volume is unavailable,
                // which is why a null second entry falls back to the primary directory.
                File[] files = context.getExternalFilesDirs(null);
                if (files.length > 1) {
                    File secondFile = files[1];
                    if (secondFile != null) {
                        pathResourcesRoot = secondFile.getPath();
                    } else {
                        pathResourcesRoot = context.getExternalFilesDir(null).getPath();
                    }
                } else {
                    pathResourcesRoot = context.getExternalFilesDir(null).getPath();
                }
            }
        }
        else
        
        {
            Log.d(TAG, "Internal storage");
            // Reached when the source setting is not "external" or external storage is not
            // mounted, so resources go to the app's private internal files directory.
            pathResourcesRoot = context.getFilesDir().getPath();
        }
        Log.d(TAG, "source dir = " + pathResourcesRoot);

        // Family images sit outside the resources tree. For a root R this gives "R/family/images",
        // with no trailing slash.
        pathImagesFamily = pathResourcesRoot + "/family" + "/images";

        pathResources = pathResourcesRoot + "/resources";
        // For a root R, pathResources is "R/resources" and this becomes "R/resources/images/".
        // Each subfolder path from here on ends with a slash, so a file name can be appended
        // directly.
        pathImages = pathResources + "/images/";
        pathCards = pathResources + "/cards/";
        pathBreakTime = pathResources + "/break_time/";
        pathBreakTimeImages = pathResources + "/break_time/image/";
        pathBreakTimeAudios = pathResources + "/break_time/audio/";
        pathBreakTimeMusics = pathResources + "/break_time/music/";
        pathBreakTimeVideos = pathResources + "/break_time/video/";
        pathXml = pathResources + "/xml/";
        pathMaps = pathResources + "/maps/";
        pathAudios = pathResources + "/audios/";
        pathQuestionsAudios = pathResources + "/questions_audios/";
        pathAudiosInstructions = pathResources + "/audio_instructions/";
        pathAudiosCoachReactions = pathResources + "/audio_coach_reaction/";
        pathAudiosProverbs = pathResources + "/audio_proverbs/";
        pathCook = pathResources + "/cook/";

        // anciennes ressources
        pathResourcesPrevious = pathResourcesRoot + "/res";
        // In the legacy layout, maps lived under "res/osmdroid/", whereas the current layout uses
        // "resources/maps/".
        pathXmlPrevious = pathResourcesRoot + "/res/xml/";
        pathImagesPrevious = pathResourcesRoot + "/res/images/";
        pathMapPrevious = pathResourcesRoot + "/res/osmdroid/";
        pathAudiosPrevious = pathResourcesRoot + "/res/audios/";
    }

    /**
     * The context passed on later calls is ignored. The field must be assigned before
     * deleteAllPreviousResources runs, because that method reads the instance through the
     * no-argument getter. Legacy cleanup therefore happens only on the call that creates the
     * instance.
     */
    public static AppResourcesManager getAppResourcesManager(Context context)
    {
        if (appResourcesManager == null)
        {
            appResourcesManager = new AppResourcesManager(context);
            deleteAllPreviousResources();
        }
        return appResourcesManager;
    }

    public static AppResourcesManager getAppResourcesManager()
    {
        return appResourcesManager;
    }

    public String getPathImages() {
        return pathImages;
    }

    public String getPathImagesPrevious() {
        return pathImagesPrevious;
    }

    public String getPathCards() {
        return pathCards;
    }

    public String getPathBreakTime() {
        return pathBreakTime;
    }

    public String getPathBreakTimeImages() {
        return pathBreakTimeImages;
    }

    public String getPathBreakTimeAudios() {
        return pathBreakTimeAudios;
    }

    public String getPathBreakTimeMusics() {
        return pathBreakTimeMusics;
    }

    public String getPathBreakTimeVideos() {
        return pathBreakTimeVideos;
    }

    public String getPathAudios() {
        return pathAudios;
    }

    public String getPathQuestionsAudios() {
        return pathQuestionsAudios;
    }

    public String getPathAudiosInstructions() {
        return pathAudiosInstructions;
    }

    public String getPathAudiosCoachReactions() {
        return pathAudiosCoachReactions;
    }

    public String getPathAudiosProverbs() {
        return pathAudiosProverbs;
    }

    public String getPathCook() {
        return pathCook;
    }

    public String getPathAudiosPrevious() {
        return pathAudiosPrevious;
    }

    public String getPathMaps() {
        return pathMaps;
    }

    public String getPathMapsPrevious() {
        return pathMapPrevious;
    }

    public String getPathXml() {
        return  pathXml;
    }

    public String getPathImagesFamily() {
        return  pathImagesFamily;
    }

    public String getPathResources() {
        return pathResources;
    }

    public String getPathResourcesPrevious() {
        return pathResourcesPrevious;
    }

    public String getPathXmlPrevious() {
        return pathXmlPrevious;
    }

    /**
     * Passes each of the four legacy subfolders (images, xml, osmdroid maps, audios) to
     * deleteOrEmptyFolder with true; the "res" folder itself is never passed. The shared instance
     * must already exist, otherwise getAppResourcesManager() returns null and the first call
     * throws a NullPointerException.
     */
    public static void deleteAllPreviousResources()
    {
        Log.d(TAG, "deleteAllPreviousResources");
        // images
        File fImages = new File(getAppResourcesManager().getPathImagesPrevious());
        com.teltano.stimart.utils.Tools.deleteOrEmptyFolder(fImages, true);

        // xml
        File fXml = new File(getAppResourcesManager().getPathXmlPrevious());
        com.teltano.stimart.utils.Tools.deleteOrEmptyFolder(fXml, true);

        // maps
        File fMaps = new File(getAppResourcesManager().getPathMapsPrevious());
        com.teltano.stimart.utils.Tools.deleteOrEmptyFolder(fMaps, true);

        // audios
        File fAudios = new File(getAppResourcesManager().getPathAudiosPrevious());
        com.teltano.stimart.utils.Tools.deleteOrEmptyFolder(fAudios, true);

    }
}

package com.teltano.stimart.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.teltano.games.ResourceOverrideContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesManagerTest {

    private static File file(File dir, String path) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    @Test
    public void foldersLieUnderTheAppFilesAndTheOldResFoldersAreEmptiedOnFirstUse() throws Exception {
        Field instance = AppResourcesManager.class.getDeclaredField("appResourcesManager");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        File files = context.getFilesDir();
        File oldImage = file(files, "res/images/a.png");
        File oldXml = file(files, "res/xml/words/b.xml");
        File kept = file(files, "res/other/c.txt");

        AppResourcesManager manager = AppResourcesManager.getAppResourcesManager(context);
        assertEquals(files.getPath() + "/resources/images/", manager.getPathImages());
        assertFalse(oldImage.exists());
        assertFalse(oldXml.getParentFile().exists());
        assertTrue(kept.exists());
    }

    @Test
    public void externalStorageWhenTheAppSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = new ResourceOverrideContext(RuntimeEnvironment.getApplication(), "app_source_dir", "external");
        assertEquals(context.getExternalFilesDir(null).getPath() + "/resources/xml/",
                new AppResourcesManager(context).getPathXml());
    }
}

/*
 * Checks that AppInfoBiz reads this app's version through its app-info provider, sums and cleans
 * its cache files, and returns 0 for a folder that does not exist.
 */
package com.ralrolia.device.biz.appinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AppInfoBiz asks this app's app-info provider, as device management asks each app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoBizTest {

    @Test
    public void providerReportsTheVersionAndCleansTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // 5 bytes here and 3 in the external cache give the size of 8, and two files give the
        // cleaned count of 2.
        Files.write(new File(app.getCacheDir(), "a.tmp").toPath(), "12345".getBytes());
        Files.write(new File(app.getExternalCacheDir(), "b.tmp").toPath(), "678".getBytes());

        assertEquals("1.00.01.16", AppInfoBiz.getAppInfo(app, pkg).getVersionName());
        assertEquals(8, AppInfoBiz.getAppCacheSize(app, pkg));
        assertEquals(2, AppInfoBiz.cleanAppCache(app, pkg));
        assertEquals(0, AppInfoBiz.getAppCacheSize(app, pkg));
        // A missing folder counts as 0 bytes and 0 cleaned files.
        assertEquals(0, AppInfoBiz.getCustomDirFilesSize(app, pkg, "/no-such-folder", "DOC"));
        assertEquals(0, AppInfoBiz.cleanCustomDirFiles(app, pkg, "/no-such-folder", "APK"));
    }
}

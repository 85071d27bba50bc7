package com.ralrolia.towerai.desktop;

import android.app.Application;

import ch.qos.logback.core.PropertyDefinerBase;

import com.ralrolia.saas.pos.sync.server.utils.ContextUtil;

import java.io.File;

/**
 * LOG_ROOT of logback.xml: the folder that a log pull reads (RemoteCommand.getLogPathRoot),
 * "&lt;external files dir&gt;/logs", else "&lt;files dir&gt;/logs". Logback asks for it when it
 * configures itself, the first time a logger is used, so the app needs no call of its own. Outside
 * Android (plain JVM tests) it is "logs" under the temp folder.
 */
public class LogRootDefiner extends PropertyDefinerBase {

    @Override
    public String getPropertyValue() {
        File base = null;
        try {
            Application app = ContextUtil.getApplicationInner();
            if (app != null) {
                base = app.getExternalFilesDir(null);
                if (base == null) {
                    base = app.getFilesDir();
                }
            }
        } catch (Throwable notOnAndroid) {
            // no Android runtime
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(base, "logs").getAbsolutePath();
    }
}

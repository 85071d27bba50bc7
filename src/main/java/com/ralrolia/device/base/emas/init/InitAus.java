/*
 * Sets up the uploader SDK four seconds after run() returns, on the ACCS thread pool. It registers
 * a key for each numeric environment and picks the environment from config.env, then installs the
 * dependency object built from that environment.
 */
package com.ralrolia.device.base.emas.init;

import android.app.Application;

import com.ralrolia.device.base.emas.AliMonitor;
import com.taobao.accs.common.ThreadPoolExecutorFactory;
import com.uploader.export.UploaderDependency;
import com.uploader.export.UploaderEnvironment;
import com.uploader.export.UploaderGlobal;

import java.util.concurrent.TimeUnit;

public class InitAus {

    public final static String TASK_NAME = "Base_Init_AUS";
    public Application mApplication;

    public void run(Application application, AliMonitor.Config config) {
        mApplication = application;
        // run() returns immediately; the captured config is read when the task runs.
        ThreadPoolExecutorFactory.schedule(new Runnable() {
            @Override
            public void run() {
                UploaderGlobal.setContext(mApplication);

                // Same numbering as InitAccs: PRO 0, PRE 1, DEBUG 2.
                int env = 0; // current env
                if (config.getEnv() == AliMonitor.Env.PRE) {
                    env = 1; // pre env
                } else if (config.getEnv() == AliMonitor.Env.DEBUG) {
                    env = 2; // debug env
                }

                // Keys are registered per environment index (0 and 1 product, 2 test), so the
                // index chosen above picks the matching key.
                UploaderGlobal.putAppKey(0, config.getProductAppKey());
                UploaderGlobal.putAppKey(2, config.getTestAppKey());
                UploaderGlobal.putAppKey(1, config.getProductAppKey());
                UploaderEnvironment uploaderConfig = new UploaderEnvironment(mApplication);
                uploaderConfig.setEnvironment(env);
                // The dependency is created only after the environment has been set on
                // uploaderConfig.
                UploaderGlobal.setDependency(new UploaderDependency(mApplication, uploaderConfig));
            }
        }, 4, TimeUnit.SECONDS);
    }
}

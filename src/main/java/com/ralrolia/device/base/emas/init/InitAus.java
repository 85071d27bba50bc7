package com.ralrolia.device.base.emas.init;

import a6.a_2;
import a6.b;

import android.app.Application;

import com.ralrolia.device.base.emas.AliMonitor;
import com.taobao.accs.common.ThreadPoolExecutorFactory;
import com.uploader.export.UploaderGlobal;

import java.util.concurrent.TimeUnit;

public class InitAus {

    public final static String TASK_NAME = "Base_Init_AUS";
    public Application mApplication;

    public void run(Application application, AliMonitor.Config config) {
        mApplication = application;
        // Deferred 4 seconds on the ACCS executor. config is captured and read when the task runs,
        // not when it is scheduled.
        ThreadPoolExecutorFactory.schedule(new Runnable() {
            @Override
            public void run() {
                UploaderGlobal.g(mApplication);

                // Same env numbering as InitAccs: PRO 0, PRE 1, DEBUG 2.
                int env = 0; // current env
                if (config.getEnv() == AliMonitor.Env.PRE) {
                    env = 1; // pre env
                } else if (config.getEnv() == AliMonitor.Env.DEBUG) {
                    env = 2; // debug env
                }

                // The first arguments 0, 2 and 1 line up with the env numbers above: the product
                // key goes with 0 and 1, the test key with 2.
                UploaderGlobal.e(0, config.getProductAppKey());
                UploaderGlobal.e(2, config.getTestAppKey());
                UploaderGlobal.e(1, config.getProductAppKey());
                b uploaderConfig = new b(mApplication);
                uploaderConfig.b(env);
                UploaderGlobal.c(new a_2(mApplication, uploaderConfig));
            }
        }, 4, TimeUnit.SECONDS);
    }
}

/*
 * Sets up the SLog library's two channels, xlog and sunfire, from the AppConfig held by
 * SuperSlsContext. init stores that config and prepares an sls directory in the app's external
 * files area. It then builds both SlsConfigInfo objects, keeps them in static fields and passes
 * them to SLogConfig.init. tempSwitchEnv and restoreOriginEnv later change only the logstore of
 * those kept objects and re-run SLogConfig.init, so both do nothing until init has stored the two
 * configs. Console printing of SLS logs is turned on for every environment except ONLINE.
 */
package com.ralrolia.saas.pos.log.android;

import alsc.saas.pos.android.pos.bean.BasicConfigInfo;
import alsc.saas.pos.android.pos.bean.SlsConfigInfo;
import alsc.saas.pos.android.pos.config.SLogConfig;

import android.content.Context;

import com.ralrolia.saas.pos.log.api.AppConfig;
import com.ralrolia.saas.pos.log.api.Env;
import com.ralrolia.saas.pos.log.api.SuperSlsContext;
import com.ralrolia.saas.pos.log.api.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SlsContext extends com.ralrolia.saas.pos.log.api.SuperSlsContext {

    // 外层实例化两个 SlsConfigInfo，然后传进去
    private static SlsConfigInfo xLogConfig;
    /**
     * Kept from init so the environment switches reuse the same credentials and workspace and
     * change only the logstore.
     */
    private static SlsConfigInfo sunfireConfig;

    /**
     * Both builders read every field from the current AppConfig and differ only in logstore:
     * sunfire takes the env's sLogstore and xlog its xLogstore, so for ONLINE they are
     * saas-pos-prod-sunfire and online.
     */
    public static SlsConfigInfo buildSunfireConfig(String workSpace) {
        SlsConfigInfo sunfire = new SlsConfigInfo();
        sunfire.setAccessKey(SuperSlsContext.getAppConfig().getAccessKeyId());
        sunfire.setSecretKey(SuperSlsContext.getAppConfig().getAccessKeySecret());
        sunfire.setEndPoint(SuperSlsContext.getAppConfig().getEndPoint());
        sunfire.setProject(SuperSlsContext.getAppConfig().getProjectName());
        sunfire.setWorkSpace(workSpace);
        sunfire.setName(SuperSlsContext.getAppConfig().getApplicationName());
        sunfire.setLogStore(SuperSlsContext.getAppConfig().getEnv().getSLogstore());

        return sunfire;
    }

    public static SlsConfigInfo buildXLogConfig(String workspace) {
        SlsConfigInfo xlog = new SlsConfigInfo();
        xlog.setAccessKey(SuperSlsContext.getAppConfig().getAccessKeyId());
        xlog.setSecretKey(SuperSlsContext.getAppConfig().getAccessKeySecret());
        xlog.setEndPoint(SuperSlsContext.getAppConfig().getEndPoint());
        xlog.setProject(SuperSlsContext.getAppConfig().getProjectName());
        xlog.setWorkSpace(workspace);
        xlog.setName(SuperSlsContext.getAppConfig().getApplicationName());
        xlog.setLogStore(SuperSlsContext.getAppConfig().getEnv().getXLogstore());
        return xlog;
    }

    public static void init(Context context, AppConfig appConfig) {
        SuperSlsContext.init(appConfig);

        String workspace = null;
        try {
            // If getExternalFilesDir returns null, this line throws, the error is swallowed, and
            // workspace is still null when the configs are built.
            workspace = context.getExternalFilesDir(null).getAbsolutePath() + "/sls/";
            File workspaceFile = new File(workspace);
            if (!workspaceFile.exists()) {
                workspaceFile.mkdirs();
            }
        } catch (Throwable ex) {
        }

        initXLogAndSunfireConfig(workspace);
    }


    private static void initSunfireLog(String workspace) {
        SLogConfig.init(null, buildSunfireConfig(workspace));
        SLogConfig.setPrintSlsLog(SuperSlsContext.getAppConfig().getEnv() != Env.ONLINE);
    }

    private static void initXLog(String workspace) {
        SLogConfig.init(buildXLogConfig(workspace), null);
        SLogConfig.setPrintSlsLog(SuperSlsContext.getAppConfig().getEnv() != Env.ONLINE);
    }

    /**
     * Errors while building or initializing are logged and swallowed; a failure in a builder
     * leaves the static fields unset, which turns the later env switches into no-ops.
     */
    private static void initXLogAndSunfireConfig(String workspace) {
        try {
            xLogConfig = buildXLogConfig(workspace);
            sunfireConfig = buildSunfireConfig(workspace);
            SLogConfig.init(xLogConfig, sunfireConfig);
        } catch (Throwable e) {
            Log.d("SlsContext", e.getMessage());
        }

        SLogConfig.setPrintSlsLog(SuperSlsContext.getAppConfig().getEnv() != Env.ONLINE);
    }

    /**
     * Puts the configured env's logstores back into the kept configs, undoing tempSwitchEnv.
     */
    public static void restoreOriginEnv() {
        if (xLogConfig == null || sunfireConfig == null) {
            return;
        }
        xLogConfig.setLogStore(SuperSlsContext.getAppConfig().getEnv().getXLogstore());
        sunfireConfig.setLogStore(SuperSlsContext.getAppConfig().getEnv().getSLogstore());

        SLogConfig.init(xLogConfig, sunfireConfig);
        SLogConfig.setPrintSlsLog(SuperSlsContext.getAppConfig().getEnv() != Env.ONLINE);
    }

    public static void setBaseInfo(BasicConfigInfo basicConfigInfo) {
        SLogConfig.initBasicConfigInfo(basicConfigInfo);
    }

    public static void setSlsDegradationStrategy(String bizType, HashMap<String, List<String>> degenerationCondition) {
        SLogConfig.setSlsDegradationStrategy(bizType, degenerationCondition);
    }

    /**
     * Returns early when env already equals the configured one; after a switch, restoreOriginEnv
     * is the way back.
     */
    public static void tempSwitchEnv(Env env) {
        if (SuperSlsContext.getAppConfig().getEnv() == env) {
            return;
        }
        if (xLogConfig == null || sunfireConfig == null) {
            return;
        }
        xLogConfig.setLogStore(env.getXLogstore());
        sunfireConfig.setLogStore(env.getSLogstore());

        SLogConfig.init(xLogConfig, sunfireConfig);
        // Printing still follows the configured env, not the temporary one, so a DEV app switched
        // to ONLINE keeps printing.
        SLogConfig.setPrintSlsLog(SuperSlsContext.getAppConfig().getEnv() != Env.ONLINE);
    }
}

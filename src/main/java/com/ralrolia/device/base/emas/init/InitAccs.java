/*
 * Configures the ACCS client for the chosen environment, opens the in-app connection and schedules
 * the app binding ten seconds later. One static IAppReceiver serves both the connection and the
 * binding: it maps service ids to class names through SERVICES and, once the app is bound, binds
 * mUserId if it is set. All of setup runs inside one try block, so a failure is printed and
 * AliMonitor.init carries on with the next initializer.
 */
package com.ralrolia.device.base.emas.init;

import android.app.Application;
import android.content.Context;

import com.ralrolia.device.base.emas.AliMonitor;
import com.ralrolia.device.base.emas.common.AppPackageInfo;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.common.ThreadPoolExecutorFactory;
import com.taobao.accs.utl.ALog;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InitAccs {

    public final static String TASK_NAME = "Base_Init_Accs";

    private String mAppkey;
    /**
     * Read by onBindApp, which binds this user only when it is non-null and non-empty.
     */
    private static String mUserId;
    private static Context mContext;
    private String mTtid;

    public void run(Application application, AliMonitor.Config config) {
        mContext = application.getApplicationContext();
        mAppkey = config.getProductAppKey();
        // Calls AppPackageInfo.getTtid, which needs AliMonitor's mApplication to be set already.
        mTtid = AppPackageInfo.getTtid();

        try {
            // Accs的初始化
            TLog.logd("ALSC-BASE-LAUNCHER", TASK_NAME, "accs init");

            // These defaults are the PRO settings: env 0, product key, public key index 10 for
            // both hosts. For example, Env.DEBUG below becomes env 2 with testAppKey and index 0
            // for both, while PRE becomes env 1 and keeps index 10.
            int env = 0;
            String inappHost = "openacs.m.taobao.com";
            String channelHost = "openjmacs.m.taobao.com";
            int inappPubKey = 10;
            int channelPubKey = 10;
            if (config.getEnv() == AliMonitor.Env.PRE) {
                env=1;
                mAppkey = config.getProductAppKey();
                inappHost="msgacs.wapa.taobao.com";
                channelHost="acs.wapa.taobao.com";
            } else if (config.getEnv() == AliMonitor.Env.DEBUG){
                env=2;
                mAppkey = config.getTestAppKey();
                inappHost="msgacs.waptest.taobao.com";
                channelHost="acs.waptest.taobao.com";
                inappPubKey = 0;
                channelPubKey = 0;
            }

            // The client environment is set before init, using the same env number as the config.
            ACCSClient.setEnvironment(mContext, env);
            // The tag "default" must match every getAccsClient("default") lookup in this class.
            AccsClientConfig accConfig = new AccsClientConfig.Builder()
                    .setAppKey(mAppkey)
                    .setConfigEnv(env)
                    .setKeepAlive(true)
                    .setTag("default")
                    .setInappHost(inappHost)
                    .setInappPubKey(inappPubKey)
                    .setChannelHost(channelHost)
                    .setChannelPubKey(channelPubKey).build();
            ACCSClient.init(mContext, accConfig);
            // The in-app connection starts right away, with the ttid and the shared receiver.
            ACCSClient.getAccsClient("default").startInAppConnection(mTtid, mAppReceiver);

            // 延迟 10 秒绑定应用
            ThreadPoolExecutorFactory.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        ACCSClient.getAccsClient("default").bindApp(mTtid, mAppReceiver);
                    } catch (AccsException e) {
                        TLog.loge("ALSC-BASE-LAUNCHER", TASK_NAME, "bindApp exception:" + e.getMessage());
                    }
                }
            }, 10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps ACCS service ids to class names; the static block fills it when the class loads, before
     * any receiver callback.
     */
    public final static Map<String, String> SERVICES = new HashMap<>();

    static {
        SERVICES.put("test", "com.ralrolia.device.base.emas.test.TestAccsService");
    }

    /**
     * Static, so the same receiver instance is passed to both startInAppConnection and the delayed
     * bindApp.
     */
    public static IAppReceiver mAppReceiver = new IAppReceiver() {
        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }

        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }

        @Override
        public void onBindApp(int errorCode) {
            ALog.d(TASK_NAME, "onBindApp,  errorCode:" + errorCode);
            // User binding is chained after the app binding and is skipped when no user id is set.
            if (mUserId != null && !mUserId.isEmpty()) {
                try {
                    ACCSClient.getAccsClient("default").bindUser(mUserId);
                } catch (AccsException e) {
                    TLog.loge("LAUNCHER", TASK_NAME, "bindApp exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            ALog.d(TASK_NAME, "onBindUser, userId:" + userId + " errorCode:" + errorCode);
        }

        @Override
        public void onData(String userId, String serviceId, byte[] bytes) {
            // Logs only the payload length; a null payload is logged as 0.
            ALog.d(TASK_NAME, "onData,  userId:" + userId + "dataId:" + serviceId + " dataLen:" + (bytes == null ? 0 : bytes.length));
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            ALog.d(TASK_NAME, "onSendData,  dataId:" + dataId + " errorCode:" + errorCode);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            ALog.d(TASK_NAME, "onUnbindApp,  errorCode:" + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            ALog.d(TASK_NAME, "onUnbindUser, errorCode:" + errorCode);
        }
    };
}

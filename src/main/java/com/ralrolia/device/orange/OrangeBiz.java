/*
 * Provides one shared instance that configures and listens to the Orange remote configuration
 * client. init builds an OConfig from the app key, the app's version name, the environment and the
 * index update mode, then initialises the OrangeConfig singleton. registerConfigListener attaches
 * a listener to two namespaces on that same OrangeConfig singleton. The listener reads one key
 * from whichever namespace changed.
 */
package com.ralrolia.device.orange;

import android.content.Context;

import com.ralrolia.device.devicemng.utils.AppUtil;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * 配置中心的入口业务类
 */
public class OrangeBiz {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object, so
     * another thread never sees a half-built instance.
     */
    private static volatile OrangeBiz sInstance;

    public final static String ChargingNotWifi = "ChargingNotWifi";
    public final static String ChargingWifi = "ChargingWifi";
    public final static String NotChargeNotWifi = "NotChargeNotWifi";
    public final static String NotChargeWifi = "NotChargeWifi";

    private OrangeBiz() {
    }

    public static OrangeBiz getInstance() {
        if (sInstance == null) {
            synchronized (OrangeBiz.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new OrangeBiz();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The environment and update mode are passed as enum ordinals, and a report ack delay of 0
        // sends acknowledgements without waiting.
        OConfig config = new OConfig.Builder()
                .setAppKey("YOUR_ORANGE_APP_KEY")//项目标识
                .setAppVersion(AppUtil.getAppVersionName(context))//当前app版本号
                .setEnv(OConstant.SERVER.TAOBAO.ordinal())//环境配置
                .setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal())//更新模式
                .setReportAckDelay(0L)
                .build();
        OrangeConfig.getInstance().init(context, config);
    }

    public void registerConfigListener() {
        // 配置变更监听 namespaces, listener, needReset
        OrangeConfig.getInstance().registerListener(new String[]{"config_name1", "config_name2"},new OConfigListener() {
            // Updates are dispatched on the namespace name. Changes in any namespace other than
            // these two are ignored.
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configNames) {
                /*
                 * 1、namespace
                 * 2、key：配置项的key
                 * 3、defaultValue：默认值,没有配置需要有默认值
                 */
                if ("config_name1".equals(namespace)) {
                    OrangeConfig.getInstance().getConfig(namespace, "key", "defaultValue");
                } else if ("config_name2".equals(namespace)) {
                    OrangeConfig.getInstance().getConfig(namespace, "key2", "defaultValue");
                }
            }
        }, true);

    }
}

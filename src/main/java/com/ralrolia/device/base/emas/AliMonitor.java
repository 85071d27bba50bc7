/*
 * Starts the monitoring and messaging SDKs from a single validated configuration. Config (built
 * through ConfigBuilder) carries the environment and keys, and the singleton's init checks it and
 * stores the Application and Config in public fields. It then runs the initializers in a fixed
 * order: security, ACCS (unless disabled), AUS, EMAS, UT, and finally TLog debug mode.
 * AppPackageInfo reads mApplication back through getInstance(), so init must be called on the
 * singleton, and those fields must be set before any initializer runs.
 */
package com.ralrolia.device.base.emas;

import android.app.Application;

import com.ralrolia.device.base.emas.common.AppPackageInfo;
import com.ralrolia.device.base.emas.init.InitAccs;
import com.ralrolia.device.base.emas.init.InitAus;
import com.ralrolia.device.base.emas.init.InitEmas;
import com.ralrolia.device.base.emas.init.InitSecurity;
import com.ralrolia.device.base.emas.init.InitUT;
import com.taobao.tao.log.TLogInitializer;

import lombok.AllArgsConstructor;
import lombok.Setter;

/**
 * Process-wide singleton holding the Application and Config that the initializers and
 * AppPackageInfo read back.
 */
public class AliMonitor {

    @Setter
    @AllArgsConstructor
    public static class Config {
        private Env env;
        private String productAppKey;
        private String testAppKey;
        private String rasKey;

        // 是否禁止默认ACCS的初始化，默认为false
        private boolean disableDefaultAccs;

        public static <T> ConfigBuilder<T> builder(){
            return new ConfigBuilder<T>();
        }

        public boolean getDisableDefaultAccs() {
            return disableDefaultAccs;
        }

        public Env getEnv() {
            return env;
        }

        public String getProductAppKey() {
            return productAppKey;
        }

        public String getRasKey() {
            return rasKey;
        }

        public String getTestAppKey() {
            return testAppKey;
        }

        @Override
        public String toString() {
            return "Config(env=" + env + ", productAppKey=" + productAppKey + ", testAppKey=" + testAppKey + ", rasKey="
                    + rasKey + ", disableDefaultAccs=" + disableDefaultAccs + ")";
        }

        /**
         * Builder fields start as null and disableDefaultAccs starts as false; build() does no
         * checks, so missing values only surface as NullPointerException in AliMonitor.init.
         */
        public static class ConfigBuilder<T> {
            private Env env;
            private String productAppKey;
            private String rasKey;
            private String testAppKey;
            private boolean disableDefaultAccs = false;

            public Config build() {
                // Argument order must match the field order of the Lombok all-args constructor,
                // because testAppKey and rasKey are both Strings and a swap would still compile.
                return new Config(env, productAppKey, testAppKey, rasKey, disableDefaultAccs);
            }

            public ConfigBuilder<T> disableDefaultAccs(boolean disableDefaultAccs) {
                this.disableDefaultAccs = disableDefaultAccs;
                return this;
            }

            public ConfigBuilder<T> env(Env env) {
                this.env = env;
                return this;
            }

            public ConfigBuilder<T> productAppKey(String productAppKey) {
                this.productAppKey = productAppKey;
                return this;
            }

            public ConfigBuilder<T> rasKey(String rasKey) {
                this.rasKey = rasKey;
                return this;
            }

            public ConfigBuilder<T> testAppKey(String testAppKey) {
                this.testAppKey = testAppKey;
                return this;
            }

            @Override
            public String toString() {
                return "Config.ConfigBuilder(env=" + env + ", productAppKey=" + productAppKey + ", testAppKey="
                        + testAppKey + ", rasKey=" + rasKey + ")";
            }
        }
    }

    /**
     * The initializers map these values to numeric environments PRO=0, PRE=1 and DEBUG=2; only
     * DEBUG switches to the test app key.
     */
    public enum Env {
        /**
         * 调试环境
         */
        DEBUG,

        /**
         * 预发环境
         */
        PRE,

        /**
         * 生产环境
         */
        PRO
    }

    /**
     * volatile so the unsynchronized first read in getInstance() sees a fully constructed
     * instance.
     */
    private volatile static AliMonitor sInstance;
    /**
     * Public so AppPackageInfo can read the context through getInstance() without a parameter.
     */
    public Application mApplication;
    public Config mConfig;

    /**
     * Throws NullPointerException with the given message, or "target is null" when the message is
     * itself null.
     */
    private void checkNotNull(Object target, String message) {
        if (target == null) {
            if (message != null)
                throw new NullPointerException(message);
            else
                throw new NullPointerException("target is null");
        }
    }

    /**
     * Double-checked locking creates the instance only once; the second null check inside the lock
     * stops two racing threads from each creating one.
     */
    public static AliMonitor getInstance() {
        if (sInstance == null) {
            synchronized (AliMonitor.class) {
                if (sInstance == null) {
                    sInstance = new AliMonitor();
                }
            }
        }

        return sInstance;
    }

    public void init(Application application, Config config) {
        // All three strings are required whatever the Env, so a PRO setup must still pass a
        // non-null testAppKey.
        checkNotNull(application, "application cant be null");
        checkNotNull(config,"config cant be null");
        checkNotNull(config.env,"config.env cant be null");
        checkNotNull(config.productAppKey,"config.productAppKey cant be null");
        checkNotNull(config.testAppKey,"config.testAppKey cant be null");
        checkNotNull(config.rasKey, "config.rasKey cant be null");

        // Set before the initializers because InitAccs reaches AppPackageInfo.getAppVersion, which
        // reads mApplication from the singleton.
        mApplication = application;
        mConfig = config;

        // Runs before every other initializer in this method.
        InitSecurity initSecurity = new InitSecurity();
        initSecurity.run(application);

        // When ACCS is disabled, only that step is skipped; AUS, EMAS and UT still run.
        if(!this.mConfig.getDisableDefaultAccs()) {
            InitAccs initAccs = new InitAccs();
            initAccs.run(application, config);
        }

        InitAus initAus = new InitAus();
        initAus.run(application, config);

        InitEmas initEmas = new InitEmas();
        initEmas.run(application, config);

        InitUT initUT = new InitUT();
        initUT.run(application, config);

        // Debug mode follows the APK's debuggable flag, not config.env, so a PRE build signed for
        // release gets debug mode off.
        TLogInitializer.getInstance().setDebugMode(AppPackageInfo.isDebugApp(application));
    }
}

/*
 * Builds and holds a single RestAdapter for the SaaS gateway, backed by an OkHttp client with
 * trace, header and body-logging interceptors. init takes a SaasConfig, picks the gateway URL from
 * its environment, builds the adapter once, and passes the device, shop and app ids to
 * AuthManager. The callback variants then authenticate on the calling thread or on a new one.
 * create hands out service interfaces only after the adapter exists. The URL and environment are
 * static, so every caller shares them.
 */
package com.ralrolia.device.base.rpc;

import com.ralrolia.device.base.httpdns.biz.okhttp.OkHttpDns;
import com.ralrolia.device.base.httpdns.biz.utils.DnsUtils;
import com.ralrolia.device.base.rpc.auth.AuthManager;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.base.rpc.saas.adapter.SaasCallAdapterFactory;
import com.ralrolia.device.base.rpc.saas.converter.SaasConvertFactory;
import com.ralrolia.device.base.rpc.saas.interceptor.HeaderInterceptor;
import com.ralrolia.device.base.rpc.saas.interceptor.TraceInterceptor;
import com.ralrolia.device.base.rpc.saas.trace.TraceListener;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.base.rpc.utils.LogUtil;

import rest.RestAdapter;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 类说明：RestAdapter
 * <p>
 * <p/>
 */
public class SaasGwClient {

    private static final String TAG = "SaasGwClient";
    /**
     * It is volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SaasGwClient sInstance;
    private RestAdapter mSaasGw;
    private boolean mInited = false;
    /**
     * This defaults to the RELEASE gateway, and initSaasGw(Env) overwrites it only for DEBUG or
     * PRE.
     */
    private static String sSaasUrl = "https://saas.example/saas-gw/secure/req";
    private static Env sEnv = Env.RELEASE;
    private static long DEFAULT_CALL_TIMEOUT = 60 * 1000L;

    private SaasApiEnv mAuthApiEnv;
    private SaasConfig mSaasConfig;
    private boolean enableTrace;

    public enum Env {
        DEBUG,
        PRE,
        RELEASE
    }

    private static boolean enableHttpDns = false;

    static {
        try {
            // Loading the OkHttpDns class by name turns HTTP DNS on only when that class is on the
            // classpath. When it is, both gateway hosts are queued for pre-resolution.
            Class.forName("com.ralrolia.device.base.httpdns.biz.okhttp.OkHttpDns");
            enableHttpDns = true;
            ArrayList<String> preResolveHosts = new ArrayList<>(Arrays.asList("saas.example", "pre-saas.example"));
            DnsUtils.setPreResolveHosts(preResolveHosts);
        } catch (ClassNotFoundException e) {
            enableHttpDns = false;
        }
    }

    private SaasGwClient() {
    }

    public static SaasGwClient getInstance() {
        if (sInstance == null) {
            synchronized (SaasGwClient.class) {
                if (sInstance == null) {
                    sInstance = new SaasGwClient();
                }
            }
        }
        return sInstance;
    }

    public static Env getEnv() {
        return sEnv;
    }

    public boolean hasInitedSaasGw() {
        return mInited;
    }

    @Deprecated
    public boolean hasInited() {
        return mInited;
    }

    public boolean hasInitedAuth() {
        return AuthManager.getInstance().hasInited();
    }

    /**
     * Only the first call has an effect, because mInited is true after it. RELEASE, or a null env,
     * keeps the default URL and sEnv. A slash is appended before the adapter is built, so the PRE
     * URL becomes ".../secure/req/".
     */
    public void initSaasGw(Env env) {
        if (!mInited) {
            if (env == Env.DEBUG) {
                sSaasUrl = "https://pre-saas.example/saas-gw/forward/daily/saas-gw/secure/req";
                sEnv = env;
            } else if (env == Env.PRE) {
                sSaasUrl = "https://pre-saas.example/saas-gw/secure/req";
                sEnv = env;
            }
            initSaasGw(sSaasUrl + "/");
            mInited = true;
        }
    }

    public static String getSaasUrl() {
        return sSaasUrl;
    }

    /**
     * The config is applied on the calling thread before the new thread starts, so create works as
     * soon as this method returns. authenticate reports to the callback later, from the background
     * thread.
     */
    public void initAsync(final SaasConfig saasConfig, final AuthCallback callback) {
        init(saasConfig);
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthManager.getInstance().authenticate(callback);
            }
        }
        ).start();
    }

    /**
     * Unlike initAsync, this calls authenticate on the caller's own thread, right after init.
     */
    public void init(SaasConfig saasConfig, AuthCallback callback) {
        init(saasConfig);
        AuthManager.getInstance().authenticate(callback);
    }

    public void refreshToken(AuthCallback callback) {
        AuthManager.getInstance().refreshToken(callback);
    }

    public void init(SaasConfig saasConfig) {
        LogUtil.i(TAG, "start init saas gw sdk");
        CheckEmptyUtil.checkNotNull(saasConfig, "saasConfig cant be null");
        this.mSaasConfig = saasConfig;
        // 初始化saas
        initSaasGw(saasConfig.env);
        // 设置 auth api env
        mAuthApiEnv = saasConfig.authApiEnv;
        AuthManager.getInstance().init(saasConfig.deviceId, saasConfig.shopId, saasConfig.appId);

    }

    /**
     * This throws until initSaasGw has built the adapter, since mSaasGw is null before that.
     */
    public <T> T create(Class<T> service) {
        if (!mInited) {
            throw new RuntimeException(new IllegalStateException("Please call init first."));
        }
        return mSaasGw.create(service);
    }

    /**
     * A null saasApiEnv falls back to the plain create path; otherwise the adapter builds the
     * service for that environment.
     */
    public <T> T create(Class<T> service, SaasApiEnv saasApiEnv) {
        if (!mInited) {
            throw new RuntimeException(new IllegalStateException("Please call init first."));
        }
        if (saasApiEnv != null) {
            return mSaasGw.createForEnv(service, saasApiEnv);
        }

        return mSaasGw.create(service);
    }

    private void initSaasGw(String baseUrl) {

        // Interceptors run in the order they are added: trace, then header, then logging. The
        // logger therefore sees each request after both earlier interceptors have handled it.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(new TraceInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d(TAG + "_okHttp", message);
            }
        });
        builder.addInterceptor(loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY));

        if (enableHttpDns) {
            // set dns
            OkHttpDns httpDns = OkHttpDns.getInstance();
            builder.dns(httpDns);
        }
        // set connection pool
        builder.connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS));

        // sEnv is read here after initSaasGw(Env) has updated it, so only the DEBUG gateway gets
        // the explicit TLS setup.
        if (sEnv == Env.DEBUG)
        {
            addSSLSocketFactory(builder);
        }
        // call timeout
        builder.callTimeout(DEFAULT_CALL_TIMEOUT, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        mSaasGw = new RestAdapter.Builder().client(okHttpClient).baseUrl(baseUrl).addConverterFactory(SaasConvertFactory.create()).addCallAdapterFactory(new SaasCallAdapterFactory()).build();

    }

    /**
     * Initializing the factory with a null KeyStore loads the platform's default trust store. The
     * first X509 trust manager found is used to build a TLS socket factory. If none is found or
     * any step throws, the builder is returned unchanged and OkHttp keeps its own defaults.
     */
    private OkHttpClient.Builder addSSLSocketFactory(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = null;
        SSLSocketFactory sslSocketFactory = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager != null) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        return builder;
    }

    public SaasApiEnv getAuthApiEnv() {
        return mAuthApiEnv;
    }

    public void enableTrace(boolean enable) {
        enableTrace = enable;
    }

    /**
     * Tracing is on only when enableTrace was set and the config supplied a TraceListener; before
     * init, this is false.
     */
    public boolean isTraceEnabled() {
        TraceListener traceListener = getSaasConfig() != null ? getSaasConfig().getTraceListener() : null;
        return enableTrace && traceListener != null;
    }

    public SaasConfig getSaasConfig() {
        return mSaasConfig;
    }

    /**
     * Lombok generates the accessors, equals/hashCode, toString and a builder. env selects the
     * gateway URL, the three ids go to AuthManager, and authApiEnv is exposed through
     * getAuthApiEnv.
     */
    @Data
    @SuperBuilder
    @EqualsAndHashCode
    @ToString(callSuper = true, includeFieldNames = true)
    public static class SaasConfig {
        public Env env;
        public String deviceId;
        public String shopId;
        public String appId;
        public SaasApiEnv authApiEnv;
        public SaasApiEnv globalApiEnv;
        public TraceListener traceListener;
    }
}

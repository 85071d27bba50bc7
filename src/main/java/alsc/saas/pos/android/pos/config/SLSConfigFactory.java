/*
 * Lazily builds and caches two log-service configurations, one for monitor tracking logs and one
 * for xlog logs, by letting a subclass fill a fresh Builder through the matching onPrepare hook.
 * Both getters are synchronized on the factory, so each hook runs at most once per factory even
 * with concurrent callers. Later calls return the cached instance.
 */
package alsc.saas.pos.android.pos.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public abstract class SLSConfigFactory {
    private SLSConfig monitorSLSConfig;
    private SLSConfig xlogSLSConfig;

    /**
     * @return 监控track日志配置
     */
    public final synchronized SLSConfig getMonitorSLSConfig() throws IOException {
        // The cache check keeps the hook from running twice. If onPrepareMonitorConfig throws, the
        // field stays null and the next call retries with a new Builder.
        if (monitorSLSConfig == null) {
            SLSConfig.Builder builder = new SLSConfig.Builder();
            onPrepareMonitorConfig(builder);
            monitorSLSConfig = builder.build();
        }
        return monitorSLSConfig;
    }

    /**
     * @return xlog   日志配置
     */
    public final synchronized SLSConfig getXLogSLSConfig() throws IOException {
        // Uses the same lazy pattern as the monitor config, with its own field and hook, so the
        // two configs are prepared independently of each other.
        if (xlogSLSConfig == null) {
            SLSConfig.Builder builder = new SLSConfig.Builder();
            onPrepareXLogConfig(builder);
            xlogSLSConfig = builder.build();
        }
        return xlogSLSConfig;
    }

    /**
     * 初始化monitorSLSConfig
     *
     * @param builder
     */
    public abstract void onPrepareMonitorConfig(SLSConfig.Builder builder);

    /**
     * 初始化xlogSLSConfig
     *
     * @param builder
     */
    public abstract void onPrepareXLogConfig(SLSConfig.Builder builder);

    private static File createWorkSpace(Context context, String workSpace) throws IOException {
        String path = null;
        try {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                path = file.getParent();
            }
            if (path == null) {
                path = Environment.getExternalStorageState() + "/Android/data/"
                        + context.getPackageName() + File.separator;
            }

            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            File workSpaceFile = new File(path + "sls" + File.separator + workSpace);
            return workSpaceFile;
        } catch (Exception e) {
            throw new IOException("Failed to create workspace:" + e.getMessage(), e);
        }
    }
}

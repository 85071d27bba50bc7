package com.aliyun.sls.android.producer;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Aliyun SLS Android producer's config. Instead of an SLS endpoint, the logs of
 * a project's log store go to the local file {@link #getFile()}: "sls/&lt;project&gt;/&lt;logStore&gt;.log"
 * under the app's files directory.
 */
public class LogProducerConfig {
    private final String endpoint;
    private final String project;
    private final String logStore;
    private final File file;
    private int maxBufferLimit;
    private int packetTimeout;
    private int packetLogBytes;
    private int packetLogCount;

    public LogProducerConfig(Context context, String endpoint, String project, String logStore,
                             String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logStore = logStore;
        this.file = new File(context.getFilesDir(), "sls/" + project + "/" + logStore + ".log");
    }

    public File getFile() {
        return file;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setMaxBufferLimit(int maxBufferLimit) {
        this.maxBufferLimit = maxBufferLimit;
    }

    public void setPacketTimeout(int packetTimeout) {
        this.packetTimeout = packetTimeout;
    }

    public void setPacketLogBytes(int packetLogBytes) {
        this.packetLogBytes = packetLogBytes;
    }

    public void setPacketLogCount(int packetLogCount) {
        this.packetLogCount = packetLogCount;
    }
}

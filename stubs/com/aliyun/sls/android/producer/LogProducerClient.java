package com.aliyun.sls.android.producer;

import com.alibaba.fastjson.JSON;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Aliyun SLS Android producer's client. addLog appends the log as one JSON line
 * to the config's local file and reports each write to the callback, as the producer reports each
 * packet it posts.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private volatile boolean destroyed;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
        config.getFile().getParentFile().mkdirs();
    }

    public synchronized LogProducerResult addLog(Log log) {
        if (destroyed) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        String line = JSON.toJSONString(log.getContent()) + "\n";
        int bytes = line.getBytes(StandardCharsets.UTF_8).length;
        LogProducerResult result = LogProducerResult.LOG_PRODUCER_OK;
        String error = null;
        try (Writer writer = new FileWriter(config.getFile(), StandardCharsets.UTF_8, true)) {
            writer.write(line);
        } catch (IOException e) {
            result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
            error = e.getMessage();
        }
        if (callback != null) {
            callback.onCall(result.getCode(), UUID.randomUUID().toString(), error, bytes, bytes);
        }
        return result;
    }

    public void destroyLogProducer() {
        destroyed = true;
    }
}

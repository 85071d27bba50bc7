/*
 * Implements the SLS producer on Android with the Aliyun LogProducerClient. The base class calls
 * doStart on its worker thread once a project config exists; doStart builds the client config and
 * registers this object as the upload callback. doSnd runs on the single-thread executor from
 * genExecutor, copies each SlsLog's contents into a Log and adds it to the client. onCall reports
 * only failed uploads to the stored SlsCallback, and doClose destroys the client.
 */
package com.ralrolia.saas.pos.component.log.producer;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.ralrolia.saas.pos.common.trace.executor.EagleEyeThreadPoolExecutor;
import com.ralrolia.saas.pos.common.util.BooleanUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.component.android.AndroidContextHolder;
import com.ralrolia.saas.pos.component.log.config.ProjConfig;
import com.ralrolia.saas.pos.component.log.config.SlsProducerConfig;
import com.ralrolia.saas.pos.component.log.entity.SlsAttempt;
import com.ralrolia.saas.pos.component.log.entity.SlsLog;
import com.ralrolia.saas.pos.component.log.entity.SlsResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Sls Log Android端实现 */
public class SlsLogProducer extends SlsProducer implements LogProducerCallback {
  /** Sls log producer 客户端 */
  private LogProducerClient producerClient;
  /** producer回调 */
  private SlsCallback callback;
  /** logger */
  private static final Logger LOGGER = LoggerFactory.getLogger("DEFAULT");
  public static final int DEFAULT_CODE = 0;

  @Override
  public void doClose() {
    // Any failure here, including a null producerClient when doStart never built one, is caught
    // and logged, so close() in the base class still resets started.
    try {
      // 销毁现有的producerClient
      producerClient.destroyLogProducer();
      producerClient = null;
    } catch (Throwable t) {
      LoggerAsynUtil.error(t, LOGGER, "err when stop producerClient");
    }
  }

  @Override
  public void doSnd(SlsLog slsLog) throws Exception {
    // 转换成sls logEntity
    Log log = new Log();
    // Only the contents map is copied; logTime is not put into the Log.
    for (Map.Entry<String, String> entry : slsLog.getContents().entrySet()) {
      log.putContent(entry.getKey(), entry.getValue());
    }
    // 添加日志到producer
    LogProducerResult logProducerResult = producerClient.addLog(log);
    // A null or not-OK result is only logged, not thrown, so the worker task ends normally and no
    // callback fires for this record.
    if (ObjectUtil.isNull(logProducerResult)
        || BooleanUtil.isFalse(logProducerResult.isLogProducerResultOk())) {
      // The SDK code is logged when a result exists; otherwise an empty string is logged.
      LoggerAsynUtil.error(
          LOGGER,
          "log snd to producer failed:{0}",
          ObjectUtil.isNull(logProducerResult) ? "" : logProducerResult.getCode());
    }
  }

  @Override
  public void doStart(ProjConfig projConfig, SlsProducerConfig slsProducerConfig, SlsCallback callback) {
    // The callback is stored before the client exists, because the client calls onCall for every
    // upload it makes.
    this.callback = callback;
    // 构建一个 client 的配置
    LogProducerConfig logProducerConfig = null;
    try {
      logProducerConfig =
          new LogProducerConfig(
              AndroidContextHolder.get(),
              projConfig.getEndPoint(),
              projConfig.getProject(),
              projConfig.getLogStore(),
              projConfig.getAk(),
              projConfig.getAks());
    } catch (Throwable t) {
      LoggerAsynUtil.error(t, LOGGER, "error when start slsLogProducer");
      // doStart returns normally here, so the base class still sets started while producerClient
      // stays null.
      return;
    }
    // 设置缓存的大小
    logProducerConfig.setMaxBufferLimit(slsProducerConfig.getTotalSizeInBytes());
    // 设置发送的超时时间
    logProducerConfig.setPacketTimeout((int) TimeUnit.SECONDS.toMillis(15L));
    // 设置每次 POST 发送的日志大小
    logProducerConfig.setPacketLogBytes(1024 * 1024);
    // 设置一次 POST 发送多少条日志
    logProducerConfig.setPacketLogCount(1024);
    // 通过上述的配置构建一个Logproducer
    try {
      // Passing this makes onCall the upload callback for every packet the client sends.
      producerClient = new LogProducerClient(logProducerConfig, this);
    } catch (Throwable t) {
      LoggerAsynUtil.error(t, LOGGER, "err when start producerClient");
    }
  }

  @Override
  public ExecutorService genExecutor() {
    // One core thread, one maximum thread and a queue bounded at 128 tasks, so sends run in
    // submission order. When 128 tasks are already waiting, AbortPolicy makes execute throw
    // RejectedExecutionException, which reaches the caller of SlsProducer.send.
    return new EagleEyeThreadPoolExecutor(
        1, 1, 60L, TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(128),
        new ThreadFactory() {
          @Override
          public Thread newThread(final Runnable runnable) {
            // Wraps each task so that every worker thread is given the same name.
            Thread thread =
                new Thread(
                    new Runnable() {
                      @Override
                      public void run() {
                        runnable.run();
                      }
                    });
            thread.setName("sls-log-producer");
            // Daemon threads do not keep the JVM alive, so queued sends may not run at exit.
            thread.setDaemon(true);
            return thread;
          }
        },
        new ThreadPoolExecutor.AbortPolicy());
  }

  @Override
  public void onCall(int resultCode, String requestId, String errorMessage, int logBytes, int compressedBytes) {
    // When start was given no callback, upload results are discarded.
    if (ObjectUtil.isNull(callback)) {
      return;
    }
    // Any result code other than the SDK's OK code counts as a failure.
    boolean success = LogProducerResult.LOG_PRODUCER_OK.getCode() == resultCode;
    // Successful uploads are not reported to the callback.
    if (success) {
      return;
    }
    List<SlsAttempt> slsAttemptList = ListUtil.list(true);
    slsAttemptList.add(
        new SlsAttempt(success, requestId, String.valueOf(resultCode), errorMessage, 0L));
    // attemptCount is the list size, so each reported failure has a count of 1.
    SlsResult slsResult = new SlsResult(success, slsAttemptList, slsAttemptList.size());
    callback.onCompletion(slsResult);
  }
}

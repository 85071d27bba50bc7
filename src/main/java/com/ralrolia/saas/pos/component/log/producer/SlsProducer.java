/*
 * Runs the SLS send pipeline asynchronously for platform producers. start creates the executor
 * through genExecutor and queues checkConfigAndStart on it; that method polls SlsConfigHolder
 * every 2 seconds until a config exists for the appender type, then calls doStart and sets
 * started. send passes each SlsLog to the same executor, where doSnd runs, and drops logs while
 * started is false. close shuts the executor down and then calls doClose.
 */
package com.ralrolia.saas.pos.component.log.producer;

import com.ralrolia.saas.pos.common.util.BooleanUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.component.log.appender.AppenderTypeEnum;
import com.ralrolia.saas.pos.component.log.config.ProjConfig;
import com.ralrolia.saas.pos.component.log.config.SlsConfigHolder;
import com.ralrolia.saas.pos.component.log.config.SlsProducerConfig;
import com.ralrolia.saas.pos.component.log.entity.SlsLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/** sls 日志发送类（**异步**发送实现） */
public abstract class SlsProducer {
  /** 是否已经启动标识 */
  private volatile boolean started = false;
  /** 是否在检查配置中 */
  private volatile boolean checking = false;
  /** 发送线程池 */
  private volatile ExecutorService executor;

  /** 日志 */
  private static final Logger LOGGER = LoggerFactory.getLogger("DEFAULT");

  /** producer内存大小(10M) */
  private static final int TOTAL_SIZE_IN_BYTES = 10 * 1024 * 1024;

  /** 阻塞校验配置,并初始化 */
  private void checkConfigAndStart(AppenderTypeEnum appenderType, SlsCallback slsCallback) {
    // 构造producer配置
    final SlsProducerConfig producerConfig =
        SlsProducerConfig.builder().totalSizeInBytes(TOTAL_SIZE_IN_BYTES).build();

    // Runs on the worker thread, so queued tasks wait behind this loop; send submits nothing
    // meanwhile because started is still false.
    for (; ; ) {
      final ProjConfig projConfig = SlsConfigHolder.getConfig(appenderType);
      if (ObjectUtil.isNull(projConfig)) {
        try {
          // Interrupts are swallowed and polling continues.
          TimeUnit.SECONDS.sleep(2);
        } catch (InterruptedException ignore) {
        }
        continue;
      }
      // The finally block is reached only once a config is found, so checking stays true for the
      // whole wait.
      try {
        // Blank credentials end the check with started still false; because finally resets
        // checking, a later start() call queues a new check.
        if (StringUtil.isBlank(projConfig.getAk()) || StringUtil.isBlank(projConfig.getAks())) {
          LoggerAsynUtil.warn(LOGGER, "ak or aks is blank, sls log will deserted");
          return;
        }
        // 初始化实现并启动
        doStart(projConfig, producerConfig, slsCallback);
        // 启动成功标识置为true
        started = true;
        return;
      } catch (Throwable t) {
        LoggerAsynUtil.error(t, LOGGER, "err when start sls producer");
        // A throwing doStart is logged and also leaves started false.
        return;
      } finally {
        // 检测结束
        checking = false;
      }
    }
  }

  /** 销毁连接池等资源 */
  public abstract void doClose();

  /**
   * 发送实现(不校验参数)
   *
   * @param slsLog SLS log
   * @throws Exception exception
   */
  public abstract void doSnd(final SlsLog slsLog) throws Exception;

  /**
   * 初始化实现客户端
   *
   * @param projConfig sls项目配置
   * @param slsProducerConfig slsProducer配置
   * @param slsCallback 返回回调
   */
  public abstract void doStart(
      final ProjConfig projConfig, final SlsProducerConfig slsProducerConfig, SlsCallback slsCallback);

  /**
   * 生成线程池实现
   *
   * @return 线程池
   */
  public abstract ExecutorService genExecutor();

  /** 关闭sls producer */
  public synchronized void close() {
    // Does nothing until a start has completed.
    if (!started) {
      return;
    }
    if (!ObjectUtil.isNull(executor)) {
      // shutdown lets queued sends finish but refuses new ones; clearing the field lets a later
      // start create a fresh executor.
      executor.shutdown();
      executor = null;
    }
    doClose();
    started = false;
  }

  /**
   * 查询是否启动
   *
   * @return 是否启动
   */
  public boolean isStarted() {
    return started;
  }

  /**
   * 异步执行发送流程
   *
   * @param slsLog SLS log对象
   * @throws Exception exception
   */
  public void send(final SlsLog slsLog) throws Exception {
    // The volatile field is read once, so a concurrent close cannot clear it between the null
    // check and execute.
    final ExecutorService currentExecutor = executor;
    if (BooleanUtil.isFalse(started) || ObjectUtil.isNull(currentExecutor)) {
      return;
    }
    // A rejection by the executor, such as a full queue in the Android producer, propagates to the
    // caller.
    currentExecutor.execute(
        new Runnable() {
          @Override
          @SneakyThrows
          public void run() {
            // SneakyThrows lets doSnd's checked exception leave run() without declaring it; the
            // caller of send never sees it.
            doSnd(slsLog);
          }
        });
  }

  /**
   * 启动sls的producer
   *
   * @param appenderType appender类型
   * @param slsCallback 返回回调，可以是空
   */
  public synchronized void start(final AppenderTypeEnum appenderType, final SlsCallback slsCallback) {
    // Calls made after a successful start only log.
    if (started) {
      LoggerAsynUtil.info(LOGGER, "sls producer already started");
      return;
    }
    // The executor is kept across calls, so a repeated start reuses it.
    if (ObjectUtil.isNull(executor)) {
      executor = genExecutor();
    }
    // 锁住
    if (checking) {
      // A config check is already queued or waiting, so only one checkConfigAndStart runs at a
      // time.
      return;
    }
    // Set before the check is queued and cleared by checkConfigAndStart once it has tried a found
    // config.
    checking = true;
    executor.execute(
        new Runnable() {
          @Override
          public void run() {
            checkConfigAndStart(appenderType, slsCallback);
          }
        });
  }
}

/*
 * Runs print jobs for the printer SDK one at a time on a single background thread, and answers
 * status queries by turning the SDK status into a one-byte printer status. addPrintData() queues
 * byte arrays and starts the worker the first time it is called. The worker takes each job and
 * polls queryPrinterStatus() every PRINTER_STATUS_CHECK_INTERVAL_MS until the byte reads 0x12,
 * then sends the job as an ESC command, keeping isPrinting true throughout. setPrinter() must
 * supply the printer first, because jobs taken while none is set are discarded. destroy() stops
 * the worker, drops queued jobs and clears the singleton, so the next getInstance() builds a new
 * queue.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.os.SystemClock;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.ralrolia.towerai.desktop.printer.constants.PrinterConstants;
import com.ralrolia.towerai.desktop.printer.enums.QueryCommandType;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import com.sunmi.printerx.enums.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 打印数据队列管理器
 */
public class SunmiPrinterDataQueue {

    /** 日志 */
    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");

    /** 单例实例 */
    private static volatile SunmiPrinterDataQueue instance;

    /** 打印队列 */
    private final LinkedBlockingQueue<byte[]> printQueue;

    /** 是否正在处理打印任务 */
    private final AtomicBoolean isPrinting;

    /** Printer实例 */
    private PrinterSdk.Printer printer;

    /** 打印线程 */
    private Thread printThread;

    /** 运行标志 */
    private volatile boolean isRunning;

    /**
     * 私有构造函数
     */
    private SunmiPrinterDataQueue() {
        // An unbounded queue, so offer() never rejects a job, and take() blocks the worker while
        // the queue is empty.
        this.printQueue = new LinkedBlockingQueue<>();
        this.isPrinting = new AtomicBoolean(false);
        this.isRunning = false;
    }

    /** 查询 DLE EOT 02 打印机状态 */
    private byte[] getDleEot02Status() {
        // Both a missing printer and an SDK error give a single zero byte rather than an
        // exception.
        if (printer == null) {
            return new byte[1];
        }
        try {
            return queryPrinterStatus();
        } catch (SdkException e) {
            return new byte[1];
        }
    }

    /**
     * 获取单例实例
     */
    public static SunmiPrinterDataQueue getInstance() {
        if (instance == null) {
            synchronized (SunmiPrinterDataQueue.class) {
                if (instance == null) {
                    instance = new SunmiPrinterDataQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 查询打印机状态
     * 
     * @return 状态字节数组
     */
    private byte[] queryPrinterStatus() throws SdkException {
        // A local copy, so a setPrinter() or destroy() on another thread cannot turn the reference
        // null partway through this method.
        PrinterSdk.Printer printer = this.printer;
        if (printer == null) {
            return new byte[] { 0x00 };
        }
        
        Status status = printer.queryApi().getStatus();
        // 构建状态字节
        byte state = 0x12;  // 默认正常状态

        // 根据状态判断并设置对应的位
        if (status == Status.ERR_COVER || status == Status.ERR_COVER_INCOMPLETE) {
            // Bits are ORed onto 0x12, so the normal bits stay set and the byte only gains error
            // bits.
            state |= 0x04;  // 机盖打开，设置 bit2
        }
        if (status == Status.ERR_PAPER_OUT || status == Status.ERR_CARTON_EMPTY) {
            // Example: ERR_PAPER_OUT gives 0x12 | 0x20 = 0x32. Any status not listed in these
            // checks leaves 0x12, which the worker treats as ready to print.
            state |= 0x20;  // 缺纸，设置 bit5
        }
        if (status == Status.ERR_CUTTER || status == Status.ERR_PRINTER_HOT || status == Status.ERR_MOTOR_HOT ) {
            state |= 0x40;  // 切刀错误或过热，设置 bit6
        }

        LoggerUtil.info(LOGGER, "SunmiPrinterDataQueue queryPrinterStatus:" + status.name());
        return new byte[] { (byte) state };
    }

    /**
     * 启动打印线程
     */
    private void startPrintThread() {
        // Set before the thread starts, so the next check in addPrintData(), which is
        // synchronized, sees it and does not start a second worker.
        isRunning = true;
        printThread = new Thread(() -> {
            while (isRunning) {
                try {
                    // 从队列中取出打印任务
                    byte[] printData = printQueue.take();

                    // Skips empty jobs so that no status polling is done for them.
                    if (printData == null || printData.length == 0) {
                        continue;
                    }

                    // The job has already been removed from the queue, so skipping here drops it
                    // for good.
                    if (printer == null) {
                        continue;
                    }

                    // 标记为正在打印
                    isPrinting.set(true);
                    LoggerUtil.info(LOGGER, "SunmiPrinterDataQueue start printing");

                    boolean printSuccess = false;

                    // 轮询检测打印机状态，直到状态恢复正常
                    while (!printSuccess && isRunning) {
                        try {
                            // Takes the reference once per attempt, so the null check and the send
                            // in this attempt use the same printer.
                            PrinterSdk.Printer currentPrinter = printer;
                            byte[] status = queryPrinterStatus();

                            // 检查状态是否恢复正常（状态字节为0x12表示正常）
                            if (currentPrinter != null && status != null && status.length == 1 && status[0] == 0x12) {
                                // 状态正常，直接提交打印
                                currentPrinter.commandApi().sendEscCommand(printData);
                                // Ends the polling loop. An SDK error or a non-normal status
                                // instead leads to another wait and retry of the same job.
                                printSuccess = true;
                                LoggerUtil.info(LOGGER, "SunmiPrinterDataQueue print completed");
                            } else {
                                // 状态异常，等待后重新检测
                                SystemClock.sleep(PrinterConstants.PRINTER_STATUS_CHECK_INTERVAL_MS);
                            }
                        } catch (SdkException e) {
                            // A failed status query or send is logged, and the same job is retried
                            // after the interval. The job is never given up while isRunning is
                            // true.
                            LoggerUtil.error(e, LOGGER, "SunmiPrinterDataQueue print error: " + e.getMessage());
                            // 打印出错，等待后重试
                            SystemClock.sleep(PrinterConstants.PRINTER_STATUS_CHECK_INTERVAL_MS);
                        }
                    }

                    // 标记打印完成
                    isPrinting.set(false);

                } catch (InterruptedException e) {
                    LoggerUtil.error(e, LOGGER, "SunmiPrinterDataQueue print thread interrupted");
                    // Restores the interrupt flag, then ends the worker. This is how destroy()
                    // wakes a worker that is blocked in take().
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
        // Maximum priority favors this thread when the CPU is busy.
        printThread.setPriority(Thread.MAX_PRIORITY);
        printThread.start();
    }

    /**
     * 获取 DLE EOT 01 状态
     */
    private byte[] getDleEot01Status() {
        // 无法获取 DLE EOT 状态
        return new byte[1];
    }

    /**
     * 获取 DLE EOT 03 状态
     */
    private byte[] getDleEot03Status() {
        // 无法获取 DLE EOT 状态
        return new byte[1];
    }

    /**
     * 获取 DLE EOT 04 状态
     */
    private byte[] getDleEot04Status() {
        // 无法获取 DLE EOT 状态
        return new byte[1];
    }

    /**
     * 获取正常状态响应（0x12）
     * 
     * @return 状态字节数组
     */
    public byte[] getNormalStatusResponse() {
        // The same value as PrinterConstants.PRINTER_STATUS_NORMAL: the byte returned when no
        // error is reported.
        return new byte[] { 0x12 };
    }

    /**
     * 添加打印数据到队列
     *
     * @param data 打印数据
     */
    public synchronized void addPrintData(byte[] data) {
        // Null or empty data is not queued, but the call still starts the worker if it is not
        // running.
        if (data != null && data.length > 0) {
            printQueue.offer(data);
        }

        // Because the method is synchronized, two callers cannot both see isRunning false and each
        // start a worker.
        if (!isRunning) {
            startPrintThread();
        }
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        LoggerUtil.info(LOGGER, "SunmiPrinterDataQueue destroy");
        // The worker checks this flag between jobs and between polls. SystemClock.sleep ignores
        // interrupts, so a worker in the middle of a wait finishes it before it stops.
        isRunning = false;
        if (printThread != null) {
            printThread.interrupt();
        }
        printer = null;
        printQueue.clear();
        isPrinting.set(false);
        // After this, getInstance() builds a new queue with no printer set, so setPrinter() must
        // be called again.
        instance = null;
    }

    /**
     * 查询打印机状态
     * 
     * @param queryCommandType 查询命令类型
     * @return 状态字节数组
     */
    public byte[] getStatusResponse(QueryCommandType queryCommandType) {
        // Switching on a null enum throws NullPointerException, so callers must pass a value.
        switch (queryCommandType) {
        case DLE_EOT_01:
            return getDleEot01Status();
        case DLE_EOT_02:
            return getDleEot02Status();
        case DLE_EOT_03:
            return getDleEot03Status();
        case DLE_EOT_04:
            return getDleEot04Status();
        case GS_R_01:  // GS r n TH 打印机状态
            return new byte[] { 0 };
        case GS_R_02:  // 钱箱状态
            return new byte[] { 0 };
        case GS_R_31:   // [自定义] 查询私有协议
        case GS_R_32:   // [自定义] 查询电子秤重量
            return new byte[] { 0 };
        case GS_I_42:   // 打印机型号
            // Returns the device model as bytes in the default charset. GS_I_46 and GS_I_43 have
            // no case of their own and get a single zero byte from default.
            return android.os.Build.MODEL.getBytes();
        default:
            return new byte[] { 0 };
        }
    }

    /**
     * 检测是否正在打印
     *
     * @return true-正在打印，false-未打印
     */
    public boolean isPrinting() {
        // True from the moment a job leaves the queue until it is sent, including the time spent
        // waiting for a normal status.
        return isPrinting.get();
    }

    /**
     * 打开钱箱
     */
    public void openCashDrawer() {
        // Does nothing when no printer is set. SDK errors are logged and not thrown.
        if (printer != null) {
            try {
                LoggerUtil.info(LOGGER, "SunmiPrinterDataQueue openCashDrawer");
                printer.cashDrawerApi().open(null);
            } catch (SdkException e) {
                LoggerUtil.error(e, LOGGER, "SunmiPrinterDataQueue openCashDrawer error: " + e.getMessage());
            }
        }
    }

    /**
     * 设置 Printer 实例
     *
     * @param printer PrinterSdk.Printer 实例
     */
    public void setPrinter(PrinterSdk.Printer printer) {
        // The worker and the status queries read this reference. Until it is set, jobs are dropped
        // and DLE_EOT_02 returns a zero byte.
        this.printer = printer;
    }
}

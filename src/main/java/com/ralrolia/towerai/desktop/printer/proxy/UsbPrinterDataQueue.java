/*
 * Keeps a singleton queue of raw print byte arrays and drains it on one background thread that
 * writes each array to a UsbDriver. Before each write it waits for a ready status and retries
 * every 500 ms. addPrintData enqueues data and starts the thread lazily, and setUsbConnection
 * supplies the driver the thread writes to. getStatusResponse answers printer query commands: most
 * return fixed bytes, while DLE EOT 02 returns a live status byte built from up to four chained
 * status reads. destroy stops the thread, empties the queue and drops the singleton so the next
 * getInstance builds a fresh one.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.os.Build;
import android.os.SystemClock;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.ralrolia.towerai.desktop.printer.enums.QueryCommandType;
import com.ralrolia.towerai.desktop.printer.util.PrintCmd;
import com.sunmi.printerx.SdkException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * USB打印机数据队列管理器
 * 按照ESC POS协议标准实现USB打印的状态管理和数据队列
 */
public class UsbPrinterDataQueue {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");
    
    // USB打印数据队列
    private final LinkedBlockingQueue<byte[]> printQueue = new LinkedBlockingQueue<>();
    
    // USB打印状态
    private final AtomicBoolean isPrintingRef = new AtomicBoolean(false);
    private volatile boolean isRunning = false;

    private UsbDriver usbDriver;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UsbPrinterDataQueue instance = null;

    private Thread printThread;

    
    private UsbPrinterDataQueue() {}

    public static UsbPrinterDataQueue getInstance() {
        if(instance == null) {
            synchronized (UsbPrinterDataQueue.class) {
                if(instance == null) {
                    instance = new UsbPrinterDataQueue();
                }
            }
        }
        return instance;
    }

    
    /**
     * 查询USB打印机状态，依次检查状态1至状态4，出错时返回1
     */
    private int getPrintStatus()  {
        // Stays 1 if any read below throws, because the assignment at the end is then skipped.
        int result = 1;

        try {
            byte[] status = new byte[1];

            // 检查状态1
            int ret0 = (usbDriver.read(status, PrintCmd.getStatus1()) > 0) ? PrintCmd.checkStatus1(status[0]) : -1;

            // 检查状态2
            if (0 == ret0) {
                ret0 = (usbDriver.read(status, PrintCmd.getStatus2()) > 0) ? PrintCmd.CheckStatus2(status[0]) : -1;
            }

            // 检查状态3
            if (0 == ret0) {
                ret0 = (usbDriver.read(status, PrintCmd.getStatus3()) > 0) ? PrintCmd.CheckStatus3(status[0]) : -1;
            }

            // 检查状态4
            if (0 == ret0) {
                ret0 = (usbDriver.read(status, PrintCmd.getStatus4()) > 0) ? PrintCmd.CheckStatus4(status[0]) : -1;
            }

            result = ret0;
        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "UsbPrinterDataQueue " + "error:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * 启动打印线程
     */
    private void startPrintThread() {
        // Set before the thread starts so a later addPrintData call sees it true and does not
        // start a second thread.
        isRunning = true;
            printThread = new Thread(() -> {

            while (isRunning) {
            try {
                // 阻塞等待队列数据
                byte[] data = printQueue.take();

                // Items taken while no driver is set are discarded, not put back in the queue.
                if (data == null || data.length == 0 || usbDriver==null) {
                    continue;
                }

                isPrintingRef.set(true);
                LoggerUtil.info(LOGGER, "UsbPrinterDataQueue " + "start printing");

                boolean print = false;
                int n =0;
                // 打印机就绪时发送数据，发送失败则稍后重试
                while (!print && isRunning) {
                        try {
                            byte[] status = queryPrinterStatus();
                            // Only the unmodified base byte allows sending. getPrintStatus results
                            // outside 2 to 7, including 0, 1 and -1, leave the byte at 0x12, while
                            // a null driver gives 0x00 and keeps waiting.
                            if (status.length == 1 && status[0] == 0x12) {
                                n = sendRawData(data);
                                LoggerUtil.info(LOGGER, "UsbPrinterDataQueue " + "print completed, bytes=" + n);
                                // Any non-negative count counts as printed, including zero bytes
                                // written.
                                if (n >= 0) {
                                    print = true;
                                } else {
                                    SystemClock.sleep(500);
                                }
                            } else {
                                SystemClock.sleep(500);
                            }
                        } catch (SdkException e) {
                            LoggerUtil.error(e, LOGGER, "UsbPrinterDataQueue " + "print error: " + e.getMessage());
                            SystemClock.sleep(500);
                        }
                    }

                // Cleared once the item is written or the retry loop ends because isRunning went
                // false.
                isPrintingRef.set(false);

            } catch (InterruptedException e) {
                LoggerUtil.error(e, LOGGER, "UsbPrinterDataQueue " + "print thread interrupted");
                Thread.currentThread().interrupt();
                break;
            }
                }
            });
            printThread.setPriority(Thread.MAX_PRIORITY);

        printThread.start();

    }
    
    /**
     * 添加USB打印数据到队列
     */
    public synchronized void addPrintData(byte[] data) {
        // Null or empty arrays are never queued, but the thread is still started if it is not
        // running.
        if (data != null && data.length > 0) {
            printQueue.offer(data);
        }

        // This check runs inside the synchronized method, so two callers cannot both see false and
        // start two threads.
        if(!isRunning){
            startPrintThread();
        }
    }
    
    /**
     * 清理资源
     */
    public void destroy() {
        LoggerUtil.info(LOGGER, "UsbPrinterDataQueue " + "destroy");
        // Cleared before the interrupt so that a retry loop which resumes after its sleep sees
        // false and exits.
        isRunning = false;
        if (printThread != null) {
            printThread.interrupt();
        }
        printQueue.clear();
        isPrintingRef.set(false);
        usbDriver =null;
        // The next getInstance creates a new queue, while callers still holding this object keep
        // one with no driver and a stopped thread.
        instance = null;
    }

    /**
     * 根据查询指令类型返回响应
     *
     * @return 响应原始字节数据
     */
    public byte[] getStatusResponse(QueryCommandType type){
        switch (type){
             case DLE_EOT_01:
                 return getDleEot01Status();
             case DLE_EOT_02:
                 return getDleEot02Status();
             case DLE_EOT_03:
                 return getDleEot03Status();
             case DLE_EOT_04:
                 return getDleEot04Status();
            case GS_I_42:
                 // Returns the device model name encoded with the platform default charset.
                 return Build.MODEL.getBytes();
            case GS_R_01:
            // These cases return the same single zero byte as the default branch.
            case GS_R_02:
            case GS_R_31:
            case GS_R_32:
                return new byte[]{0x00};
             default:
                 return new byte[]{0x00};
        }
    }

    /**
     * 是否在打印
     */
    public boolean isPrinting() {
        return isPrintingRef.get();
    }

    /**
     * Returns the driver's write result unchanged, or -1 if the write throws, and the print loop
     * treats any negative value as a failure to retry.
     */
    public int sendRawData(byte[] data) {
        try {
            int result = usbDriver.write(data);
            if (result < 0) {
                LoggerUtil.warn(LOGGER, "UsbPrinterDataQueue " + "bulkTransfer failed, result=" + result);
            }
            return result;
        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "UsbPrinterDataQueue " + "sendRawData error: " + e.getMessage());
            return -1;
        }
    }

    public void setUsbConnection(UsbDriver usbDriver){
        // The print thread reads this field for each item, so data queued before this call is
        // dropped.
        this.usbDriver = usbDriver;
    }

    /**
     * 处理DLE EOT 01查询
     * @return 状态字节数据
     */
    private byte[] getDleEot01Status() {
        byte status = 0x00;
        return new byte[]{status};
    }
    
    /**
     * 处理DLE EOT 02查询
     * @return 打印机状态字节数据
     */
    private byte[] getDleEot02Status() {
        // A missing driver answers 0x00 here instead of throwing.
        if (usbDriver == null) {
            return new byte[] { 0x00 };
        }

        try {
            return queryPrinterStatus();
        } catch (SdkException e) {
            return new byte[]{0x00};
        }
    }
    
    /**
     * 处理DLE EOT 03查询
     * @return 状态字节数据
     */
    private byte[] getDleEot03Status() {
        byte status = 0x00;
        return new byte[]{status};
    }
    
    /**
     * 处理DLE EOT 04查询
     * @return 状态字节数据
     */
    private byte[] getDleEot04Status() {
        byte status = 0x00;
        return new byte[]{status};
    }

    /**
     * 查询打印机状态
     */
    private byte[] queryPrinterStatus() throws SdkException {
        if (usbDriver == null) {
            // 设备未连接，返回错误状态
            return new byte[] { 0x00 };
        }

        int status = getPrintStatus();
        // 从getPrintStatus()的返回值构建字节
        byte errorByte = 0x12;  // 基础值
        if (status == 3) {
            errorByte |= 0x04; // 第3位设为1
        }
        if (status == 7) {
            errorByte |= 0x20; // 第6位设为1
        }
        if (status == 2 || status == 4 || status == 5 || status == 6) {
            errorByte |= 0x40; // 第7位设为1
        }
        LoggerUtil.info(LOGGER, "UsbPrinterDataQueue " + "queryPrinterStatus:" + status);

        return new byte[] { errorByte };
    }

    /**
     * 获取正常状态响应
     */
    public byte[] getNormalStatusResponse() {
        // The same value queryPrinterStatus produces when no flag bit is set.
        return new byte[] { 0x12 };
    }
}

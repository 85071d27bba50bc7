/*
 * Holds the print module's shared numbers: a listening port, socket buffer and thread pool sizes,
 * receive timeouts, command prefix bytes, the status byte treated as normal, and the status
 * polling interval. PRINTER_STATUS_NORMAL has the same value as the literal 0x12 that the print
 * queue compares status bytes against.
 */
package com.ralrolia.towerai.desktop.printer.constants;

/**
 * 打印机常量类
 */
public final class PrinterConstants {
    /** 服务端口 */
    public static final int SERVER_PORT = 9100;
    
    /** Socket缓冲区大小 (64KB) */
    public static final int SOCKET_BUFFER_SIZE = 64 * 1024;
    
    /** 线程池大小 */
    public static final int THREAD_POOL_SIZE = 5;
    
    /** 数据接收超时时间 (毫秒) */
    public static final int DATA_RECEIVE_TIMEOUT_MS = 5000;
    
    /** 初始数据超时时间 (毫秒) */
    public static final int INITIAL_DATA_TIMEOUT_MS = 5000;

    /** ESC命令前缀 */
    public static final byte CMD_ESC = 0x1B;
    
    /** GS命令前缀 */
    public static final byte CMD_GS = 0x1D;
    
    /** US命令前缀 */
    public static final byte CMD_US = 0x1F;
    
    /** DLE命令前缀 */
    public static final byte CMD_DLE = 0x10;
    
    /** 打印机状态正常标识 */
    public static final byte PRINTER_STATUS_NORMAL = 0x12;

    // === 打印机状态检查相关常量 ===

    /** 打印机状态检查间隔 (毫秒) */
    public static final int PRINTER_STATUS_CHECK_INTERVAL_MS = 500;

    private PrinterConstants() {
        // 私有构造函数，防止实例化
    }
}

package com.ralrolia.towerai.desktop.printer.util;

/**
 * USB打印机状态指令 (DLE EOT n) 及其应答解析
 * <p>
 * Each checker returns 0 when its status byte shows no fault, otherwise the code that
 * UsbPrinterDataQueue turns into a status byte: 2 offline, 3 cover open, 4 error, 5 cutter error,
 * 6 unrecoverable or overheat error, 7 paper out.
 */
public final class PrintCmd {

    private PrintCmd() {
    }

    /** DLE EOT 1: 打印机状态 */
    public static byte[] getStatus1() {
        return new byte[] { 0x10, 0x04, 0x01 };
    }

    /** DLE EOT 2: 脱机状态 */
    public static byte[] getStatus2() {
        return new byte[] { 0x10, 0x04, 0x02 };
    }

    /** DLE EOT 3: 错误状态 */
    public static byte[] getStatus3() {
        return new byte[] { 0x10, 0x04, 0x03 };
    }

    /** DLE EOT 4: 纸张传感器状态 */
    public static byte[] getStatus4() {
        return new byte[] { 0x10, 0x04, 0x04 };
    }

    /** 打印机状态: bit3 脱机 */
    public static int checkStatus1(byte status) {
        return (status & 0x08) != 0 ? 2 : 0;
    }

    /** 脱机状态: bit2 机盖打开, bit5 缺纸停止打印, bit6 发生错误 */
    public static int CheckStatus2(byte status) {
        if ((status & 0x04) != 0) {
            return 3;
        }
        if ((status & 0x20) != 0) {
            return 7;
        }
        return (status & 0x40) != 0 ? 4 : 0;
    }

    /** 错误状态: bit3 切刀错误, bit5 不可恢复错误, bit6 可自动恢复错误(过热) */
    public static int CheckStatus3(byte status) {
        if ((status & 0x08) != 0) {
            return 5;
        }
        return (status & 0x60) != 0 ? 6 : 0;
    }

    /** 纸张传感器状态: bit5/bit6 纸尽 */
    public static int CheckStatus4(byte status) {
        return (status & 0x60) != 0 ? 7 : 0;
    }
}

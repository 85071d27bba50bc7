package com.ralrolia.towerai.desktop.printer.enums;

/**
 * 打印机查询命令类型枚举
 */
public enum QueryCommandType {

    // ==================== DLE EOT 命令 ====================

    // DLE EOT n 打印机操作状态
    DLE_EOT_01(0x10, 0x04, 0x01),
    DLE_EOT_02(0x10, 0x04, 0x02),
    DLE_EOT_03(0x10, 0x04, 0x03),
    DLE_EOT_04(0x10, 0x04, 0x04),

    // ==================== GS R 命令 ====================
    // GS r n 打印机传送状态
    // GS R n 查询当前状态 自定义ASCII
    // GS R n 查询退纸键是否被按过 不自定义ASCII

    // GS r n 或 GS R n 打印机传送状态
    GS_R_01(0x1D, 0x72, 0x01), // GS r n TH 打印机状态
    GS_R_02(0x1D, 0x72, 0x02), // 传感器或钱箱状态
    GS_R_31(0x1D, 0x72, 0x31), // [自定义] 查询私有协议
    GS_R_32(0x1D, 0x72, 0x32), // [自定义] 查询电子秤重量

    // GS I n 自定义ASCII
    GS_I_46(0x1D, 0x49, 0x46), // 打印机名称
    GS_I_42(0x1D, 0x49, 0x42), // 打印机型号
    GS_I_43(0x1D, 0x49, 0x43); // 制造商

    /**
     * Bytes in send order: prefix, command, argument. For example, DLE_EOT_02 is 0x10 0x04 0x02.
     * The prefixes match CMD_DLE and CMD_GS.
     */
    private final int byte1;
    private final int byte2;
    private final int byte3;

    QueryCommandType(int byte1, int byte2, int byte3) {
        this.byte1 = byte1;
        this.byte2 = byte2;
        this.byte3 = byte3;
    }

    public int getByte1() {
        return byte1;
    }

    public int getByte2() {
        return byte2;
    }

    public int getByte3() {
        return byte3;
    }

}

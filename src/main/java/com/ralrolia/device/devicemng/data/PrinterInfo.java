package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * A printer known to this device. Equal printers have equal fields; vid and pid are -1 for the
 * inner printer.
 */
@Data
public class PrinterInfo {

    private String model;

    private String ip;

    private Integer port;

    private int vid;

    private int pid;
}

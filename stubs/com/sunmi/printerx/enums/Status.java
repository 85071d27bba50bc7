/* Stand-in for Sunmi PrinterX's printer Status (the PrinterX SDK is not served): what the printer reports. */
package com.sunmi.printerx.enums;

public enum Status {
    READY,
    ERR_COVER,
    ERR_COVER_INCOMPLETE,
    ERR_PAPER_OUT,
    ERR_CARTON_EMPTY,
    ERR_CUTTER,
    ERR_PRINTER_HOT,
    ERR_MOTOR_HOT
}

/* Stand-in for Sunmi PrinterX's SdkException (the PrinterX SDK is not served): a printer call that failed. */
package com.sunmi.printerx;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}

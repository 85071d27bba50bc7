package com.ralrolia.towerai.desktop.printer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The DLE EOT answers decoded to the codes that UsbPrinterDataQueue turns into a status byte. */
public class PrintCmdTest {

    @Test
    public void statusBytesGiveTheFaultCodes() {
        // 0x12: only the bits that are always set, so no fault.
        assertEquals(0, PrintCmd.checkStatus1((byte) 0x12));
        assertEquals(0, PrintCmd.CheckStatus2((byte) 0x12));
        assertEquals(0, PrintCmd.CheckStatus3((byte) 0x12));
        assertEquals(0, PrintCmd.CheckStatus4((byte) 0x12));

        assertEquals(2, PrintCmd.checkStatus1((byte) 0x1A));
        assertEquals(3, PrintCmd.CheckStatus2((byte) 0x16));
        assertEquals(7, PrintCmd.CheckStatus2((byte) 0x32));
        assertEquals(4, PrintCmd.CheckStatus2((byte) 0x52));
        assertEquals(5, PrintCmd.CheckStatus3((byte) 0x1A));
        assertEquals(6, PrintCmd.CheckStatus3((byte) 0x52));
        assertEquals(7, PrintCmd.CheckStatus4((byte) 0x72));
        // Paper near its end still prints.
        assertEquals(0, PrintCmd.CheckStatus4((byte) 0x1E));
    }
}

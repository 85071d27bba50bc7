/*
 * Stand-in for the Sunmi PrinterX SDK's PrinterSdk (the PrinterX SDK is not served). The printer
 * built into the device is hardware: here it is a plain device that reports the status it is set
 * to, keeps the ESC/POS bytes it is sent and counts the cash drawer openings. getPrinter connects
 * a printer and hands it to the listener as the default one; destroy disconnects it, after which
 * its calls fail with SdkException.
 */
package com.sunmi.printerx;

import android.content.Context;

import com.sunmi.printerx.enums.Status;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();

    private volatile Printer defPrinter;

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public void getPrinter(Context context, PrinterListen listen) throws SdkException {
        if (context == null) {
            throw new SdkException("no context");
        }
        Printer printer = new Printer();
        defPrinter = printer;
        listen.onDefPrinter(printer);
        listen.onPrinters(Collections.singletonList(printer));
    }

    public void destroy() {
        Printer printer = defPrinter;
        if (printer != null) {
            printer.connected = false;
        }
    }

    /** The printer that the last getPrinter connected: the device that tests look at. */
    public Printer getDefPrinter() {
        return defPrinter;
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    public static class Printer {
        private volatile boolean connected = true;
        private volatile Status status = Status.READY;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private int drawerOpenings;

        public QueryApi queryApi() {
            return new QueryApi();
        }

        public CommandApi commandApi() {
            return new CommandApi();
        }

        public CashDrawerApi cashDrawerApi() {
            return new CashDrawerApi();
        }

        private void checkConnected() throws SdkException {
            if (!connected) {
                throw new SdkException("printer disconnected");
            }
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public synchronized byte[] getReceived() {
            return received.toByteArray();
        }

        public synchronized int getDrawerOpenings() {
            return drawerOpenings;
        }

        public class QueryApi {
            public Status getStatus() throws SdkException {
                checkConnected();
                return status;
            }
        }

        public class CommandApi {
            public void sendEscCommand(byte[] data) throws SdkException {
                checkConnected();
                synchronized (Printer.this) {
                    received.write(data, 0, data.length);
                }
            }
        }

        public class CashDrawerApi {
            /** Opens the drawer, then runs onOpened when it is given. */
            public void open(Runnable onOpened) throws SdkException {
                checkConnected();
                synchronized (Printer.this) {
                    drawerOpenings++;
                }
                if (onOpened != null) {
                    onOpened.run();
                }
            }
        }
    }
}

/*
 * Bridges network print clients to a Sunmi printer. init asks PrinterSdk for the default printer.
 * When the SDK reports it, the listener starts a background task that binds a server socket on
 * port 9100, gives the printer to the SunmiPrinterDataQueue singleton and accepts clients in a
 * loop, running each connection as a SunmiPrinterHandler on a thread pool. The volatile isRunning
 * flag blocks double initialization and stops the accept loop. destroy clears that flag, closes
 * the socket and tears down the queue and the SDK, and it also runs whenever the accept task
 * exits.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.content.Context;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

public class SunmiPrinterProxy implements IPrinterProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");
    private ServerSocket serverSocket;
    /**
     * Volatile because init and destroy may run on a different thread from the accept loop, which
     * must see the change to stop.
     */
    private volatile boolean isRunning = false;
    /**
     * Created once and reused, so repeated init calls pass the same listener instance to the SDK.
     */
    private PrinterSdk.PrinterListen printerListener;

    private void closeServerSocket() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception e) {
                // Ignore close errors
            }
            // Nulling the field also fails the accept loop's condition on its next check.
            serverSocket = null;
        }
    }

    private PrinterSdk.PrinterListen createPrinterListener() {
        if (printerListener == null) {
            printerListener = new PrinterSdk.PrinterListen() {
                @Override
                public void onDefPrinter(PrinterSdk.Printer printer) {
                    LoggerUtil.info(LOGGER, "SunmiPrinterProxy Printer connected");
                    // The server is started only once the SDK reports a default printer, and the
                    // printer is set on the queue before the first accept, so handlers never run
                    // without a printer.
                    startServerSocket(printer);
                }

                @Override
                public void onPrinters(List<PrinterSdk.Printer> list) {
                    LoggerUtil.info(LOGGER, "SunmiPrinterProxy Found " + (list != null ? list.size() : 0) + " printers");
                }
            };
        }
        return printerListener;
    }

    private void startServerSocket(PrinterSdk.Printer _printer) {
        // The accept loop occupies one pool thread for as long as it runs; each accepted client is
        // run as a handler on a pool obtained the same way.
        ThreadUtils.getFixedPool(5, 10).execute(
                new ThreadUtils.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        try {
                            serverSocket = new ServerSocket();
                            serverSocket.setReuseAddress(true);
                            // A timeout of 0 makes accept block without limit; the loop ends only
                            // when isRunning is false or the socket field is null.
                            serverSocket.setSoTimeout(0);
                            serverSocket.setReceiveBufferSize(65536);
                            serverSocket.bind(new InetSocketAddress(9100));
                            LoggerUtil.info(LOGGER, "SunmiPrinterProxy ServerSocket started on port 9100");

                            SunmiPrinterDataQueue.getInstance().setPrinter(_printer);

                            while (isRunning && serverSocket != null) {
                                Socket socket = null;
                                try {
                                    socket = serverSocket.accept();
                                } catch (Exception e) {
                                    // A failed accept is logged and the loop checks its condition
                                    // again; after destroy closes the socket, accept throws, the
                                    // flag is false and the loop exits.
                                    LoggerUtil.error(e, LOGGER, "SunmiPrinterProxy accept error msg = " + e.getMessage());
                                }
                                if (socket == null) {
                                    continue;
                                }
                                ThreadUtils.getFixedPool(5, 10).execute(new SunmiPrinterHandler(socket));
                            }

                        } catch (Exception e) {
                            LoggerUtil.error(e, LOGGER, "SunmiPrinterProxy startServerSocket: Exception msg = " + e.getMessage());
                        } finally {
                            // Runs whether the loop ended or binding failed, so a failed start
                            // still releases the queue and the SDK instance.
                            SunmiPrinterProxy.this.destroy();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        LoggerUtil.info(LOGGER, "SunmiPrinterProxy startServerSocket createPrinterProxy task onSuccess: ");
                    }
                }
        );
    }

    @Override
    public void destroy() {
        try {
            LoggerUtil.info(LOGGER, "SunmiPrinterProxy Destroying printer proxy");
            // Cleared before the socket is closed, so the accept loop, woken by the close, exits
            // instead of retrying; it also lets init be called again.
            isRunning = false;
            closeServerSocket();
            SunmiPrinterDataQueue.getInstance().destroy();
            PrinterSdk.getInstance().destroy();
        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "SunmiPrinterProxy Destroy error: " + e.getMessage());
        }
    }

    @Override
    public void init(Context context) {
        // Prevents a second printer request while a proxy is active.
        if (isRunning) {
            LoggerUtil.warn(LOGGER, "SunmiPrinterProxy Proxy already running");
            return;
        }
        try {
            LoggerUtil.info(LOGGER, "SunmiPrinterProxy Initializing printer proxy");
            isRunning = true;
            PrinterSdk.getInstance().getPrinter(context, createPrinterListener());
        } catch (SdkException e) {
            LoggerUtil.error(e, LOGGER, "SunmiPrinterProxy Init failed: " + e.getMessage());
            // Resetting the flag after an SDK failure lets a later init call try again.
            isRunning = false;
        }
    }
}

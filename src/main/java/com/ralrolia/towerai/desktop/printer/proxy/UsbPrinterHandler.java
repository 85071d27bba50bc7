/*
 * Accepts one raw print-client connection and decides, byte chunk by byte chunk, what to answer
 * and what to forward to the printer queue. run waits up to about five seconds for the first
 * bytes, then processData keeps appending reads to one growing buffer and re-parses the whole
 * buffer with CommandParser after every read. Status queries are answered on the same socket from
 * UsbPrinterDataQueue, and print bytes are handed to the same queue. The session ends at end of
 * stream or after five seconds with no new input, and anything still buffered is queued as a final
 * print job.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.os.SystemClock;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.ralrolia.towerai.desktop.printer.util.CommandParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

public class UsbPrinterHandler implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");

    /**
     * Quiet period in milliseconds after which checkSessionTimeout treats the client as done.
     */
    private static final int SESSION_TIMEOUT_MS = 5000;

    /**
     * Read chunk size; larger jobs arrive over several reads and are joined in the
     * ByteArrayOutputStream.
     */
    private static final int BUFFER_SIZE = 1024;

    private final Socket mSocket;

    public UsbPrinterHandler(Socket socket) {
        mSocket = socket;
    }

    @Override
    public void run() {
        // The buffer is only created once first data has arrived, so the finally block must cope
        // with it being null after the early return.
        ByteArrayOutputStream baos = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            in = mSocket.getInputStream();
            out = mSocket.getOutputStream();

            // Wait for data availability with timeout
            if (!waitForInitialData(in)) {
                LoggerUtil.info(LOGGER, "UsbPrinterHandler No data received, closing connection");
                return;
            }

            baos = new ByteArrayOutputStream();
            processData(in, out, baos);

        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "UsbPrinterHandler Client error: " + e.getMessage());
        } finally {
            if (baos != null) {
                try {
                    baos.reset();
                } catch (Exception ignore) {
                }
            }
            CommandParser.closeQuietly(baos, in, out, mSocket);
        }
    }

    /**
     * With 5 ms sleeps, 1000 polls give roughly 5 seconds. Returns true on the first available
     * byte, and false when the polls run out or available() throws.
     */
    private boolean waitForInitialData(InputStream in) {
        int waitCount = 0;

        // Poll every 5 ms, at most 1000 times
        while (waitCount < 1000) {
            try {
                if (in.available() > 0) {
                    return true;
                }
                SystemClock.sleep(5L);
                waitCount++;
            } catch (Exception ignore) {
                break;
            }
        }

        return false;
    }

    private void processData(InputStream in, OutputStream out, ByteArrayOutputStream baos) throws Exception {

        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        boolean finish = false;

        // Each pass parses the whole accumulated buffer, not just the new chunk, so a command
        // split across two reads is still recognised.
        while (!finish && (len = in.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
            byte[] commandBytes = baos.toByteArray();

            List<CommandStatus> commands = CommandParser.parseCommands(commandBytes);

            // Case 1: Pure query command
            if (commandBytes.length == 3 && CommandParser.containsQueryCommand(commands)) {
                handlePureQueryCommand(commands.get(0), out);
                baos.reset();
                finish = checkSessionTimeout(in);
                continue;
            }

            // Case 2: Contains special commands (cutter/money box)
            if (CommandParser.containsCutterCommand(commands)
                    || CommandParser.containsMoneyBoxCommand(commands)) {
                handlePrintData(commandBytes, commands, out);
                baos.reset();
            }

            // Check for timeout
            finish = checkSessionTimeout(in);
        }

        // Whatever is left after end of stream or a timeout is still queued as a print job.
        if (baos.size() > 0) {
            byte[] remaining = baos.toByteArray();
            handlePrintData(remaining, CommandParser.parseCommands(remaining), out);
            baos.reset();
        }
    }

    /**
     * Only the first parsed command is used for the answer.
     */
    private void handlePureQueryCommand(CommandStatus command, OutputStream out) {
        LoggerUtil.info(LOGGER, "UsbPrinterHandler Pure query: " + command.getQueryCommandType());
        byte[] response = UsbPrinterDataQueue.getInstance()
                .getStatusResponse(command.getQueryCommandType());
        sendResponse(out, response);
    }

    /**
     * Query commands are cut out of the data before it is queued, and each one gets a
     * normal-status reply. If cutting them leaves nothing, nothing is queued.
     */
    private void handlePrintData(byte[] data, List<CommandStatus> commands, OutputStream out) {
        if (CommandParser.containsQueryCommand(commands)) {
            data = CommandParser.removeQueryCommands(data, commands);
            sendQueryResponses(commands, out);
        }

        if (data != null && data.length > 0) {
            UsbPrinterDataQueue.getInstance().addPrintData(data);
        }
    }

    /**
     * Every query gets the same normal-status bytes, whatever its type, written once per query.
     */
    private void sendQueryResponses(List<CommandStatus> commands, OutputStream out) {
        for (CommandStatus command : commands) {
            if (command.isQuery()) {
                LoggerUtil.info(LOGGER, "UsbPrinterHandler Fake response for: " + command.getQueryCommandType());
                byte[] response = UsbPrinterDataQueue.getInstance().getNormalStatusResponse();
                sendResponse(out, response);
            }
        }
    }

    /**
     * Null or empty responses are skipped. Write failures are only logged, so a client that
     * stopped reading does not stop its print data from being queued.
     */
    private void sendResponse(OutputStream out, byte[] response) {
        if (response != null && response.length > 0) {
            try {
                out.write(response);
                out.flush();
            } catch (Exception e) {
                LoggerUtil.error(e, LOGGER, "UsbPrinterHandler Send response error: " + e.getMessage());
            }
        }
    }

    /**
     * Returns false as soon as input is available. Returns true after 5000 ms of silence, or at
     * once if available() throws, which ends the read loop in processData.
     */
    private boolean checkSessionTimeout(InputStream in) {
        long start = SystemClock.elapsedRealtime();

        while (SystemClock.elapsedRealtime() - start < SESSION_TIMEOUT_MS) {
            try {
                if (in.available() > 0) {
                    return false; // New data arrived
                }
                SystemClock.sleep(5L);
            } catch (Exception ignore) {
                break;
            }
        }

        return true; // Timeout
    }

}

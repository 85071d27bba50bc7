/*
 * Serves one client connection of a raw print socket. It waits about five seconds for the first
 * bytes, then collects reads in a growing buffer and re-parses the whole buffer with CommandParser
 * after each read. Finished jobs go to the shared SunmiPrinterDataQueue singleton. A lone
 * three-byte query gets an immediate status reply on the socket. A buffer holding a cutter or
 * money-box command is queued as print data, with any queries in it answered and removed first.
 * The session ends after five idle seconds, and leftover bytes are flushed before the streams and
 * socket are closed.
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

/**
 * SunmiPrinterHandler - Manages socket communication with clients
 */
public class SunmiPrinterHandler implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");

    /**
     * The accepted client socket, owned by this handler and closed in the finally block of run, so
     * each instance serves one connection.
     */
    private final Socket mSocket;

    public SunmiPrinterHandler(Socket socket) {
        this.mSocket = socket;
    }

    /**
     * Check if session timeout has occurred (wait for new data)
     */
    private boolean checkSessionTimeout(InputStream in) {
        // Polls available() every 5 ms for up to 5000 ms, about a thousand checks. It returns
        // false as soon as a byte is waiting, and true on timeout or when available() throws, so a
        // broken stream ends the session like an idle one.
        final long TIMEOUT_MS = 5000;
        final long CHECK_INTERVAL_MS = 5;

        long startTime = SystemClock.elapsedRealtime();

        while (SystemClock.elapsedRealtime() - startTime < TIMEOUT_MS) {
            try {
                if (in.available() > 0) {
                    return false; // Data is available, session active
                }
                SystemClock.sleep(CHECK_INTERVAL_MS);
            } catch (Exception e) {
                break; // Connection error
            }
        }

        return true; // Timeout reached, session should close
    }

    /**
     * Handle different types of data based on command type
     */
    private void handlePrintData(byte[] data, List<CommandStatus> commands, OutputStream out) {
        // When queries are mixed with print data, they are answered first and removed from the
        // bytes so only printable content is queued. Otherwise the whole buffer is queued
        // unchanged, and a null or empty buffer queues nothing.
        if (CommandParser.containsQueryCommand(commands)) {
            // Mixed data with print commands and query commands
            byte[] filteredData = CommandParser.removeQueryCommands(data, commands);
            sendQueryResponses(commands, out);

            if (filteredData != null && filteredData.length > 0) {
                SunmiPrinterDataQueue.getInstance().addPrintData(filteredData);
            }
        } else if (data != null && data.length > 0) {
            SunmiPrinterDataQueue.getInstance().addPrintData(data);
        }

        // Checked apart from the branches above, so the drawer opens whether or not any printable
        // bytes were left to queue.
        if (CommandParser.containsMoneyBoxCommand(commands)) {
            SunmiPrinterDataQueue.getInstance().openCashDrawer();
        }
    }

    /**
     * Handle pure query command
     */
    private void handlePureQueryCommand(CommandStatus command, OutputStream out) {
        LoggerUtil.info(LOGGER, "SunmiPrinterHandler Pure query: " + command.getQueryCommandType());
        // A lone query is answered with a status built for its own query type, unlike mixed data,
        // which always gets the generic normal-status reply.
        byte[] response = SunmiPrinterDataQueue.getInstance().getStatusResponse(command.getQueryCommandType());
        sendResponse(out, response);
    }

    /**
     * Process incoming data
     */
    private void processData(InputStream in, OutputStream out, ByteArrayOutputStream byteStream) throws Exception {
        // Each read appends to byteStream and the entire accumulated buffer is re-parsed, so a
        // command split across two reads is recognised once its last bytes arrive.
        byte[] buffer = new byte[1024];
        int bytesRead;
        boolean shouldCloseSession = false;

        while (!shouldCloseSession && (bytesRead = in.read(buffer)) != -1) {
            byteStream.write(buffer, 0, bytesRead);
            byte[] allData = byteStream.toByteArray();

            // Step 1: Parse all commands in current data
            List<CommandStatus> commands = CommandParser.parseCommands(allData);

            // Step 2: Check if this is a pure query command
            if (allData.length == 3 && CommandParser.containsQueryCommand(commands)) {
                // Example: a client sends a three-byte status query on its own; the buffer is
                // exactly 3 bytes, the first parsed command is answered, and the buffer is cleared
                // so the query is never printed. A four-byte buffer containing a query instead
                // falls through to step 3.
                handlePureQueryCommand(commands.get(0), out);
                byteStream.reset(); // Clear ByteArrayOutputStream content
                shouldCloseSession = checkSessionTimeout(in);
                continue;
            }

            // Step 3: Handle normal print data
            if (CommandParser.containsCutterCommand(commands) || CommandParser.containsMoneyBoxCommand(commands)) {
                // A cutter or money-box command marks the end of a job, so the whole buffer is
                // queued and cleared; any other data stays buffered and keeps accumulating.
                handlePrintData(allData, commands, out);
                byteStream.reset(); // Clear ByteArrayOutputStream content
            }

            // Step 4: Check for session timeout
            shouldCloseSession = checkSessionTimeout(in);
        }

        // The loop ends on idle timeout or end of stream; bytes that never reached a cutter or
        // drawer command are still queued as a print job rather than dropped.
        if (byteStream.size() > 0) {
            byte[] remaining = byteStream.toByteArray();
            handlePrintData(remaining, CommandParser.parseCommands(remaining), out);
            byteStream.reset();
        }
    }

    /**
     * Send query responses for queries found in command list
     */
    private void sendQueryResponses(List<CommandStatus> commands, OutputStream out) {
        for (CommandStatus command : commands) {
            if (command.isQuery()) {
                LoggerUtil.info(LOGGER, "SunmiPrinterHandler Fake response for: " + command.getQueryCommandType());
                // Every query found in mixed data gets the same normal-status reply whatever its
                // type, one reply per query in list order.
                byte[] response = SunmiPrinterDataQueue.getInstance().getNormalStatusResponse();
                sendResponse(out, response);
            }
        }
    }

    /**
     * Send response to client
     */
    private void sendResponse(OutputStream out, byte[] response) {
        // Null or empty responses send nothing. Write failures are logged and swallowed, so a
        // client that stops reading does not stop its print data from being queued.
        if (response != null && response.length > 0) {
            try {
                out.write(response);
                out.flush();
            } catch (Exception e) {
                LoggerUtil.error(e, LOGGER, "SunmiPrinterHandler Send response error: " + e.getMessage());
            }
        }
    }

    /**
     * Wait for initial data
     */
    private boolean waitForInitialData(InputStream in) {
        // Up to 1000 checks at 5 ms intervals, about five seconds in total, matching the idle
        // timeout. An exception from available() ends the wait as if no data came.
        final int BLOCK_CHECK_COUNT = 1000; // Total wait count
        final long WAIT_INTERVAL_MS = 5;

        int remainingBlocks = BLOCK_CHECK_COUNT;

        while (remainingBlocks-- > 0) {
            try {
                int bytesAvailable = in.available();
                if (bytesAvailable > 0) {
                    return true;
                }
                SystemClock.sleep(WAIT_INTERVAL_MS);
            } catch (Exception e) {
                break;
            }
        }

        return false; // No data received
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        ByteArrayOutputStream byteStream = null;

        try {
            in = mSocket.getInputStream();
            out = mSocket.getOutputStream();

            // Wait for initial data
            if (!waitForInitialData(in)) {
                // Returning here still runs the finally block, so the socket and streams are
                // closed even though no buffer was created.
                LoggerUtil.info(LOGGER, "SunmiPrinterHandler No data received, closing connection");
                return;
            }

            // Create ByteArrayOutputStream for data accumulation
            byteStream = new ByteArrayOutputStream();

            // Process the data
            processData(in, out, byteStream);

        } catch (Exception e) {
            // An exception from reading or parsing ends the session after logging, and any bytes
            // still buffered are not queued, unlike the normal end of the loop.
            LoggerUtil.error(e, LOGGER, "SunmiPrinterHandler Client error: " + e.getMessage());
        } finally {
            // Clear ByteArrayOutputStream before cleanup
            if (byteStream != null) {
                try {
                    // Whatever is still in the buffer is discarded at this point; data meant for
                    // printing has already been queued unless an error cut the session short.
                    byteStream.reset();
                } catch (Exception e) {
                    // Ignore reset errors
                }
            }

            // Clean up resources
            CommandParser.closeQuietly(byteStream, in, out, mSocket);
        }
    }
}

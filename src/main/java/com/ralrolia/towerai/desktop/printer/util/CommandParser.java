/*
 * Scans raw printer byte streams for DLE, GS and ESC command sequences and records each hit as a
 * CommandStatus flagged as query, money box or cutter, then can strip the three-byte query
 * sequences back out. parseCommands builds the list that the contains helpers inspect and that
 * removeQueryCommands uses to size its output, so removeQueryCommands should get the list parsed
 * from the same bytes. isQueryCommandAt accepts the same query byte triples the parsers recognise.
 * All methods are static and share no state.
 */
package com.ralrolia.towerai.desktop.printer.util;

import com.ralrolia.towerai.desktop.printer.enums.QueryCommandType;
import com.ralrolia.towerai.desktop.printer.proxy.CommandStatus;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印指令解析工具
 */
public final class CommandParser {

    /**
     * Private so the class is used only through its static methods.
     */
    private CommandParser() {
    }

    /**
     * 关闭单个或多个流
     *
     * @param closeable 关闭对象
     */
    public static void closeQuietly(Closeable... closeable) {
        // A null varargs array means nothing to close; null elements are skipped below.
        if (null == closeable) {
            return;
        }
        for (Closeable stream : closeable) {
            if (null == stream) {
                continue;
            }
            // Exceptions are swallowed per stream, so a failing close does not stop the remaining
            // streams from being closed.
            try {
                stream.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 判断是否包含钱箱指令
     *
     * @param commands 解析出来的指令
     * @return 是否包含钱箱指令
     */
    public static boolean containsMoneyBoxCommand(List<CommandStatus> commands) {
        // Null or empty input is treated as having no money box command; the loop stops at the
        // first match.
        if (null == commands || commands.isEmpty()) {
            return false;
        }

        for (CommandStatus command : commands) {
            if (command.isMoneyBox()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否存在请求响应指令
     *
     * @param commands 指令
     * @return 是否存在请求响应指令
     */
    public static boolean containsQueryCommand(List<CommandStatus> commands) {
        if (null == commands || commands.isEmpty()) {
            return false;
        }

        for (CommandStatus command : commands) {
            if (command.isQuery()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否存在切刀指令
     *
     * @param commands 指令集
     * @return 是否存在
     */
    public static boolean containsCutterCommand(List<CommandStatus> commands) {
        // Same scan on the cutter flag, which only a GS V match sets.
        if (null == commands || commands.isEmpty()) {
            return false;
        }

        for (CommandStatus command : commands) {
            if (command.isCutter()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析请求打印指令
     *
     * @param data 二进制
     * @return 命令解析结果
     */
    public static List<CommandStatus> parseCommands(byte[] data) {
        // Returns a new empty list rather than null, so callers can pass the result straight to
        // the contains helpers.
        if (null == data || data.length == 0) {
            return new ArrayList<>();
        }

        List<CommandStatus> list = new ArrayList<>();

        // Every offset is tried as a possible command start and the loop never skips past a match,
        // so each parser only reads forward from i and bytes after a match are examined again as
        // their own start.
        for (int i = 0; i < data.length; i++) {
            parseDleCommands(data, i, list);
            parseGsCommands(data, i, list);
            parseEscCommands(data, i, list);
        }

        return list;
    }

    /**
     * 解析DLE指令
     *
     * @param d    字节数组
     * @param i    当前索引
     * @param list 解析结果
     */
    private static void parseDleCommands(byte[] d, int i, List<CommandStatus> list) {
        // DLE
        if (d[i] != 16) {
            return;
        }

        // i is a local copy, so advancing it here does not move the caller's loop.
        i++;
        if (i >= d.length) {
            return;
        }

        // EOT
        if (d[i] == 4) {
            if (i + 1 < d.length) {
                CommandStatus command = new CommandStatus().setQuery(true);
                // The byte after EOT selects the query type; any other value returns without
                // adding, which is harmless because the DC4 branch below cannot match when d[i] is
                // 4.
                switch (d[i + 1]) {
                    case 1:
                        command.setQueryCommandType(QueryCommandType.DLE_EOT_01);
                        break;

                    case 2:
                        command.setQueryCommandType(QueryCommandType.DLE_EOT_02);
                        break;

                    case 3:
                        command.setQueryCommandType(QueryCommandType.DLE_EOT_03);
                        break;

                    case 4:
                        command.setQueryCommandType(QueryCommandType.DLE_EOT_04);
                        break;

                    default:
                        return;
                }
                list.add(command);
            }
        }

        // DLE DC4 01 m t
        if (d[i] == 20) {
            // Jumps to the last of the three bytes after DC4, so the bounds check alone proves all
            // of them exist; for 10 14 01 00 05 the bytes 01, 00 and 05 pass the checks below and
            // one money box entry is added.
            i += 3;
            if (i >= d.length) {
                return;
            }
            if (d[i - 2] != 1) {
                return;
            }
            // The middle parameter must be 0 or 1 and the last must lie in 1 to 8; any other value
            // returns without adding.
            if ((d[i - 1] != 0 && d[i - 1] != 1)) {
                return;
            }
            if (d[i] < 1 || d[i] > 8) {
                return;
            }

            list.add(new CommandStatus().setMoneyBox(true));
        }
    }

    /**
     * 解析ESC指令
     *
     * @param d    字节数组
     * @param i    当前索引
     * @param list 解析结果
     */
    private static void parseEscCommands(byte[] d, int i, List<CommandStatus> list) {
        // ESC
        if (d[i] != 27) {
            return;
        }

        i++;
        if (i >= d.length) {
            return;
        }

        // p
        if (d[i] == 112) {
            // Requires three bytes after p to exist but checks only the first of them; for 1B 70
            // 00 19 FA, i lands on index 4, d[2] is 00 and a money box entry is added.
            i += 3;
            if (i < d.length) {
                if (d[i - 2] == 0 || d[i - 2] == 1 || d[i - 2] == 0x30 || d[i - 2] == 0x31) {
                    list.add(new CommandStatus().setMoneyBox(true));
                }
            }
        }
    }


    /**
     * 解析GS指令
     *
     * @param d    字节数组
     * @param i    当前索引
     * @param list 解析结果
     */
    private static void parseGsCommands(byte[] d, int i, List<CommandStatus> list) {
        // GS
        if (d[i] != 29) {
            return;
        }

        i++;
        if (i >= d.length) {
            return;
        }

        // GS r
        if (d[i] == 114) {
            if (i + 1 < d.length) {
                CommandStatus command = new CommandStatus().setQuery(true);
                // Parameters 49 and 50 are 0x31 and 0x32, matching the GS r triples accepted by
                // isQueryCommandAt; unknown values return without adding.
                switch (d[i + 1]) {
                    case 1:
                        command.setQueryCommandType(QueryCommandType.GS_R_01);
                        break;

                    case 2:
                        command.setQueryCommandType(QueryCommandType.GS_R_02);
                        break;

                    case 49:
                        command.setQueryCommandType(QueryCommandType.GS_R_31);
                        break;

                    case 50:
                        command.setQueryCommandType(QueryCommandType.GS_R_32);
                        break;

                    default:
                        return;
                }
                list.add(command);
            }
        }

        // GS I
        if (d[i] == 73) {
            if (i + 1 < d.length) {
                CommandStatus command = new CommandStatus().setQuery(true);
                // The accepted values 66, 67 and 70 are 0x42, 0x43 and 0x46, the same set
                // isQueryCommandAt removes.
                switch (d[i + 1]) {
                    case 66:
                        command.setQueryCommandType(QueryCommandType.GS_I_42);
                        break;

                    case 67:
                        command.setQueryCommandType(QueryCommandType.GS_I_43);
                        break;

                    case 70:
                        command.setQueryCommandType(QueryCommandType.GS_I_46);
                        break;

                    default:
                        return;
                }
                list.add(command);
            }
        }

        // GS V
        if (d[i] == 86) {
            // A cutter entry needs only GS followed by V; no parameter bytes are read or checked.
            list.add(new CommandStatus().setCutter(true));
        }
    }

    /**
     * 移除请求指令
     *
     * @param data 原始二进制
     * @return 排除掉请求指令的二进制
     */
    public static byte[] removeQueryCommands(byte[] data, List<CommandStatus> parseCommandsResults) {
        // Null or empty data yields null, not an empty array; parseCommandsResults must be
        // non-null because the loop below iterates it directly.
        if (null == data || data.length == 0) {
            return null;
        }

        int queryCommandCount = 0;
        for (CommandStatus i : parseCommandsResults) {
            if (i.isQuery()) {
                queryCommandCount++;
            }
        }

        if (queryCommandCount == 0) {
            return data;
        }

        // 每条请求指令占3个字节
        byte[] arr = new byte[data.length - queryCommandCount * 3];

        int index = 0;
        // Example: 1B 40 10 04 01 0A with one query entry gives a three-byte array; the triple at
        // offset 2 is skipped and the result is 1B 40 0A.
        for (int i = 0; i < data.length; ) {
            if (isQueryCommandAt(data, i)) {
                i = i + 3;
                continue;
            }

            // If fewer query triples are found than were counted, the output fills up and the
            // trailing input bytes are dropped instead of overflowing the array.
            if (index < arr.length) {
                arr[index++] = data[i++];
            } else {
                i++;
            }
        }

        return arr;
    }

    private static boolean isQueryCommandAt(byte[] data, int index) {
        // All three bytes must lie inside the array; a triple cut off at the end is kept as
        // ordinary data.
        if (index + 2 >= data.length) {
            return false;
        }

        // DLE_EOT
        if (data[index] == 0x10 && data[index + 1] == 0x04) {
            byte d = data[index + 2];
            return d == 0x01 || d == 0x02 || d == 0x03 || d == 0x04;
        }

        // GS_R
        if (data[index] == 0x1d && data[index + 1] == 0x72) {
            byte d = data[index + 2];
            return d == 0x01 || d == 0x02 || d == 0x31 || d == 0x32;
        }

        // GS_I
        if (data[index] == 0x1d && data[index + 1] == 0x49) {
            byte d = data[index + 2];
            return d == 0x42 || d == 0x43 || d == 0x46;
        }

        return false;
    }
}

/*
 * Holds flags describing one printer command: whether it is a status query, a cutter command or a
 * cash drawer open, plus which query type applies. Each setter returns this, so flags can be
 * chained in one expression. All flags start false and the query type defaults to DLE_EOT_02.
 * Nothing here links the query type to the isQuery flag, so callers set both.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import com.ralrolia.towerai.desktop.printer.enums.QueryCommandType;

/**
 * 命令状态类
 */
public class CommandStatus {

    /** 是否为查询命令 */
    private boolean isQuery = false;

    /** 是否为切刀命令 */
    private boolean isCutter = false;

    /** 是否为钱箱开启命令 */
    private boolean isMoneyBox = false;

    /** 查询命令类型 */
    private QueryCommandType queryCommandType = QueryCommandType.DLE_EOT_02;

    public QueryCommandType getQueryCommandType() {
        return queryCommandType;
    }

    public boolean isCutter() {
        return isCutter;
    }

    public boolean isMoneyBox() {
        return isMoneyBox;
    }

    public boolean isQuery() {
        return isQuery;
    }

    public CommandStatus setCutter(boolean cutter) {
        isCutter = cutter;
        return this;
    }

    public CommandStatus setMoneyBox(boolean moneyBox) {
        isMoneyBox = moneyBox;
        return this;
    }

    public CommandStatus setQuery(boolean query) {
        isQuery = query;
        return this;
    }

    /**
     * Stores any value as given, including null, which toString() then prints as "null".
     */
    public CommandStatus setQueryCommandType(QueryCommandType queryCommandType) {
        this.queryCommandType = queryCommandType;
        return this;
    }

    @Override
    public String toString() {
        return "CommandStatus{" +
                "isQuery=" + isQuery +
                ", isCutter=" + isCutter +
                ", isMoneyBox=" + isMoneyBox +
                ", queryCommandType=" + queryCommandType +
                '}';
    }
}

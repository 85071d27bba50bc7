/*
 * One row of msg_info, keyed by msgId, so each message id has at most one row.
 */
package com.ralrolia.saas.pos.sync.server.store.entity;

/**
 * An undelivered message itself: extInfo holds its JSON.
 */
public class MsgInfoEntity {
    public String msgId;
    public int channel;
    public String subTopic;
    public String extInfo;
    public long createTime;

    public static String getCreateTableSql() {
        // IF NOT EXISTS lets this statement run on every open without failing when the table is
        // already there.
        return "CREATE TABLE IF NOT EXISTS msg_info (msg_id TEXT PRIMARY KEY, channel INTEGER, sub_topic TEXT, ext_info TEXT, create_time INTEGER)";
    }

    @Override
    public String toString() {
        // toString leaves out extInfo, so logging a row does not print the message JSON.
        return "MsgInfoEntity{msgId='" + msgId + "', channel=" + channel + ", subTopic='" + subTopic + "', createTime=" + createTime + "}";
    }
}

package com.ralrolia.saas.pos.sync.server.store.entity;

/**
 * The ids of the messages already handed on, for the duplicate filter.
 */
public class MsgReceivedEntity {
    public String msgId;
    public long createTime;

    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS msg_received (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, create_time INTEGER)";
    }
}

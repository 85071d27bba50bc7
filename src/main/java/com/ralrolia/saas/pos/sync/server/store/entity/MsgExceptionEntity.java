package com.ralrolia.saas.pos.sync.server.store.entity;

/**
 * A message that could not be delivered to a package (or to anyone, with no package), kept for
 * retry. Its id is the package name and the message id joined by "-".
 */
public class MsgExceptionEntity {
    public String id;
    public String msgId;
    public String type;
    public String busi;
    public String packageName;
    public long createTime;
    public long updateTime;

    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS msg_exception (_id TEXT PRIMARY KEY, msg_id TEXT, msg_type TEXT, msg_busi TEXT, "
                + "package_name TEXT, create_time INTEGER, update_time INTEGER)";
    }
}

/*
 * One row of subscribe_relate. The table's key is an autoincrement _id that this class does not
 * hold; type, busi and packageName map to msg_type, msg_busi and package_name.
 */
package com.ralrolia.saas.pos.sync.server.store.entity;

/**
 * A package's subscription to a message type and busi.
 */
public class SubscribeRelateEntity {
    public String type;
    public String busi;
    public String packageName;
    public long createTime;

    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS subscribe_relate (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_type TEXT, msg_busi TEXT, "
                + "package_name TEXT, create_time INTEGER)";
    }

    @Override
    public String toString() {
        // toString prints all four fields.
        return "SubscribeRelateEntity{type='" + type + "', busi='" + busi + "', packageName='" + packageName + "', createTime=" + createTime + "}";
    }
}

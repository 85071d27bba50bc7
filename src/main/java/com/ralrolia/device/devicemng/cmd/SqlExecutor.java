/*
 * Runs SQL text against a named database, returning a success flag and JSON text in
 * SqlExecuteResult.
 */
package com.ralrolia.device.devicemng.cmd;

/**
 * 业务方的 SQL 执行器
 */
public interface SqlExecutor {
    SqlExecuteResult executeModify(String dbName, String sqlCommand);

    SqlExecuteResult executeQuery(String dbName, String sqlCommand);

    /**
     * Mutable holder; its fields stay false and null until set.
     */
    class SqlExecuteResult {
        public boolean isSuccess;
        // 查询结果（JSON）
        public String jsonResult;

        @Override
        public String toString() {
            return "SqlExecuteResult{isSuccess=" + isSuccess + ", jsonResult='" + jsonResult + "'}";
        }
    }
}

/*
 * A checked exception with a fixed message, so callers must catch or declare it.
 */
package com.ralrolia.device.devicemng.data;

/**
 * 指令已被取消，任务就此停止
 */
public class OpsCancelException extends Exception {
    public OpsCancelException() {
        super("operate canceled");
    }
}

package com.taobao.eagleeye;

/**
 * 基础文件选项
 *
 */
public class FileOptions<T extends FileOptions<T>> {

    /** 名称 */
    public final String name;
    /** 目标目录或文件路径, 为空时使用默认日志目录 */
    public String dir = null;
    /** 目标日志最大大小, 默认 300MB */
    public long maxFileSize = 300 * 1024 * 1024L;
    /** 日志归档数量 */
    public int maxHistory = 3;
    /** 字段分割符, 默认为管道(|) */
    public char delimiter = '|';

    public FileOptions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 设置保留归档数量
     *
     * @param maxHistory 归档文件数量, 最小为 1, 默认为 3
     * @see RollingFileWriter#setMaxBackups(int)
     */
    @SuppressWarnings("unchecked")
    public T setMaxHistory(int maxHistory) {
        // A count below 1 is rejected. The value later becomes the rolling writer's backup count.
        if (maxHistory < 1) {
            throw new IllegalArgumentException("归档数量至少为 1: " + maxHistory);
        }

        this.maxHistory = maxHistory;
        // This unchecked cast returns the concrete builder for chaining. It is valid only while T
        // is the subclass itself.
        return (T) this;
    }

    /**
     * 设置字段分割符
     */
    @SuppressWarnings("unchecked")
    public T setDelimiter(char delimiter) {
        this.delimiter = delimiter;
        return (T) this;
    }

    /**
     * 设置文件大小
     *
     * @param maxFileSize 日志最大大小, 单位 MB, 默认为 300MB
     * @see RollingFileWriter
     */
    @SuppressWarnings("unchecked")
    public T setMaxFileSize(long maxFileSize) {
        if (maxFileSize < 10) {
            throw new IllegalArgumentException("设置文件大小至少要 10MB: " + maxFileSize);
        }

        // The argument is in MB and is stored in bytes. For example, 100 is stored as 104857600.
        this.maxFileSize = maxFileSize * 1024 * 1024;
        return (T) this;
    }
}

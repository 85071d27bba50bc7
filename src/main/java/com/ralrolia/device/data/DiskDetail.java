/*
 * Holds a disk's total, available and used byte counts, all set at once by the constructor. The
 * fields stay public, and nothing checks that they add up.
 */
package com.ralrolia.device.data;

import androidx.annotation.NonNull;

public class DiskDetail {
    public long total; //整个磁盘存储空间所占的字节数。下同
    public long available; //可使用字节数
    public long used; //已使用字节数

    public DiskDetail(long total, long available, long used) {
        this.total = total;
        this.available = available;
        this.used = used;
    }

    @NonNull
    @Override
    public String toString() {
        return "DiskDetail{" +
                "total=" + total +
                ", available=" + available +
                ", used=" + used +
                '}';
    }
}

/*
 * Identifies one statistics row by three key strings plus the MetricBuilder whose stat data holds
 * the row. Each record method asks that data for the entry of a given kind, created on first use,
 * and passes the values on. Equality and hash use only the keys, with the hash cached after it is
 * first computed.
 */
package com.taobao.eagleeye;

import java.util.Arrays;

public final class StatKeys {
    public final MetricBuilder provider;
    public final String[] keys;

    /**
     * Zero means not yet computed; equals relies on it only when both sides have a value.
     */
    public transient int cachedHash;

    public StatKeys(MetricBuilder provider, String key1, String key2, String key3) {
        this.provider = provider;
        this.keys = new String[] {key1, key2, key3};
    }

    public void appendKeys(StringBuilder out, char delimiter) {
        final int mySize = keys.length;
        if (mySize > 0) {
            out.append(keys[0]);
            for (int i = 1; i < mySize; ++i) {
                out.append(delimiter).append(keys[i]);
            }
        }
    }

    /**
     * 统计一组计数值
     */
    public void recordLongs(long... longs) {
        getEntry(StatEntryFuncFactory.ARRAY).setLongs(longs);
    }

    /**
     * 批量累加计数值. A full window that drops keys hands out a no-op entry, which takes nothing.
     */
    public void batchAdd(long... values) {
        StatEntry entry = getEntry(StatEntryFuncFactory.BATCH_ADD);
        if (entry instanceof BatchStat) {
            ((BatchStat) entry).batchAdd(values);
        }
    }

    public StatEntry getEntry(StatEntryFuncFactory type) {
        return provider.getStatData().getOrCreate(this, type);
    }

    /**
     * 统计字符串消息
     *
     * @param values 统计值数组，本方法会多次使用，因此应防止外部修改数组值
     */
    public void recordStrings(String... values) {
        getEntry(StatEntryFuncFactory.STR_ARRAY).addStrings(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (StatKeys.class != obj.getClass())
            return false;
        StatKeys other = (StatKeys)obj;
        // Different cached hashes prove the keys differ, so the array comparison is skipped; the
        // provider is never compared.
        if (cachedHash != 0 && other.cachedHash != 0 && cachedHash != other.cachedHash) {
            return false;
        }
        return Arrays.equals(keys, other.keys);
    }

    /**
     * 缓存hash值
     */
    @Override
    public int hashCode() {
        // A hash that works out to 0 cannot be cached and is recomputed on each call.
        if (cachedHash == 0)
            cachedHash = 31 + Arrays.hashCode(keys);
        return cachedHash;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(64);
        b.append("StatKeys [");
        appendKeys(b, ',');
        b.append("]");
        return b.toString();
    }
}

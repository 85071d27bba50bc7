package com.jalsatra.service.device.monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One monitor type and its reporting interval, sent to the device service. Items are equal when
 * their types are, so a list can be searched with an item built from the type alone.
 */
public class MonitorItem implements Parcelable {
    private final String monitorType;
    private final int interval;

    public MonitorItem(String monitorType) {
        this(monitorType, 0);
    }

    public MonitorItem(String monitorType, int interval) {
        this.monitorType = monitorType;
        this.interval = interval;
    }

    protected MonitorItem(Parcel in) {
        monitorType = in.readString();
        interval = in.readInt();
    }

    public String getMonitorType() {
        return monitorType;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MonitorItem && Objects.equals(monitorType, ((MonitorItem) o).monitorType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(monitorType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(monitorType);
        dest.writeInt(interval);
    }

    public static final Creator<MonitorItem> CREATOR = new Creator<MonitorItem>() {
        @Override
        public MonitorItem createFromParcel(Parcel in) {
            return new MonitorItem(in);
        }

        @Override
        public MonitorItem[] newArray(int size) {
            return new MonitorItem[size];
        }
    };
}

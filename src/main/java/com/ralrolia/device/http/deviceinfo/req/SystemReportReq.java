package com.ralrolia.device.http.deviceinfo.req;

import com.ralrolia.device.data.PackageDetail;

import java.util.List;

import lombok.Data;

/**
 * The system report: the apps installed on a device.
 */
@Data
public class SystemReportReq {

    public String deviceId;

    public Long shopId;

    public List<PackageDetail> appList;
}

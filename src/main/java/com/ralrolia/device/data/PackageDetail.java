package com.ralrolia.device.data;

import lombok.Data;

/**
 * An installed app as the system report lists it.
 */
@Data
public class PackageDetail {

    public String packageName;

    public String appName;

    public String appVersion;

    public String versionCode;
}

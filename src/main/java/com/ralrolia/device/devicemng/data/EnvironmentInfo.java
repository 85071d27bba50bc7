package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * The environment name ("ci", "dev", "gld", "pre", "prod") that the device server hands out.
 */
@Data
public class EnvironmentInfo {

    public String env;
}

package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * The ACCS device id (UTDID) that the device server and provider hand out.
 */
@Data
public class AccsInfo {

    private String uttid;
}

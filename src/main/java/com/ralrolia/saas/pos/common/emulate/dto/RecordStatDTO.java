/*
 * Holds the context of one recording run, such as its record id, start ts, file path, version,
 * entity ids, device id and env.
 */
package com.ralrolia.saas.pos.common.emulate.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString(callSuper = true)
public class RecordStatDTO {

    /**
     * Every field is volatile, so a write is seen by other threads, though writes to several
     * fields are not atomic together.
     */
    private volatile String recordId;

    private volatile Long startTs;

    private volatile String ossFilePath;

    private volatile String apkVersion;

    private volatile Long isvShopId;

    private volatile Long isvBrandId;

    private volatile Long enterpriseId;

    private volatile Long shopId;

    private volatile Long brandId;

    private volatile String deviceId;

    private volatile String env;

}

/*
 * Carries the fields for adding a device type. Lombok @Data generates the accessors, and the
 * generated setters of the @NonNull name and parent id reject null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import lombok.Data;
import lombok.NonNull;

@Data
public class DeviceTypeAddRequest extends BaseRequest {

    /**
     * Holds a fixed preset code unless the caller sets one.
     */
    private String deviceTypeCode = "MANUALLY_ENTER_THE_PRESET_VALUE";

    @NonNull
    private String deviceTypeName;

    @NonNull
    private String parentId;

    @NonNull
    private int masterSlaveType;

    @NonNull
    private int pictureType;

    @NonNull
    private int number;
}

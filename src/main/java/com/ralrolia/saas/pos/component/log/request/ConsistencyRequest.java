/*
 * Carries a payload together with its source, data type, device id and shop id as a Lombok data
 * bean.
 */
package com.ralrolia.saas.pos.component.log.request;

import lombok.Data;

@Data
public class ConsistencyRequest {

    private Object data;

    private String dataSource;

    private String dataType;

    private String deviceId;

    private String shopId;

}

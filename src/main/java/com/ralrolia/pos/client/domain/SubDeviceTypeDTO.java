/*
 * Lombok bean that wraps a list of sub-device type strings.
 */
package com.ralrolia.pos.client.domain;

import java.util.List;

import lombok.Data;

@Data
public class SubDeviceTypeDTO {

    /**
     * Left null until set, so readers must check for null.
     */
    private List<String> types;
}

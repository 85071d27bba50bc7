package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * The gateway's answer to the POS type query.
 */
@Data
public class PosTypeEntity {

    public String posType;
}

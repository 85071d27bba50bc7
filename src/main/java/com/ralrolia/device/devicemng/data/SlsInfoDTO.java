/*
 * Plain Lombok data holder for a result flag with key, secret and sign strings.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Data;

@Data
public class SlsInfoDTO {
    private boolean result;
    private String key;
    private String secret;
    private String sign;

    public boolean canEqual(Object o) {
        return o instanceof SlsInfoDTO;
    }
}

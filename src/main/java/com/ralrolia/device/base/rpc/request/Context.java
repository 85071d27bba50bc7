package com.ralrolia.device.base.rpc.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Caller context sent with each gateway request.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Context {
    /**
     * Kind of device making the call, e.g. "KPOS", "POS" or "KDS".
     */
    private String visitedDevice;
}

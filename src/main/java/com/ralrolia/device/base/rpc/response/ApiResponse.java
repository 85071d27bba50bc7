package com.ralrolia.device.base.rpc.response;

import lombok.Data;

/**
 * The result a gateway service returns: success flag, code, message and data.
 */
@Data
public class ApiResponse<T> {
    private boolean success;
    private String code;
    private String message;
    private T data;
}

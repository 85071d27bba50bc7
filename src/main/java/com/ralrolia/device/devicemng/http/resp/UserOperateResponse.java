/*
 * Generic response envelope pairing a success flag, a string result code and a message with a
 * typed payload; Lombok generates the accessors, both constructors and a builder.
 */
package com.ralrolia.device.devicemng.http.resp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserOperateResponse<T> {

    public static final String SUCCESS_CODE = "200";

    /**
     * whether success or not
     */
    private boolean success;

    /**
     * error code
     */
    private String resultCode;

    /**
     * error message
     */
    private String resultMessage;

    /**
     * result object
     */
    private T data;
}

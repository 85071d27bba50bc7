package com.ralrolia.device.http.deviceinfo.resp;

import lombok.Data;

/**
 * The gateway's answer to the inner-printer upload.
 */
@Data
public class UploadInnerPrinterResp {

    private Boolean success;

    private String msgCode;

    private String msgInfo;
}

/*
 * Serializable holder for a connection's status code, error code and error detail. Status starts
 * at 2 and the error code at 0, and setters store any value unchecked.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import java.io.Serializable;

public class ConnectionStatusInfo implements Serializable {

    private int errorCode;
    private String errorDetail;
    private int status = 2;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDetail() {
        return this.errorDetail;
    }

    public int getStatus() {
        return this.status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

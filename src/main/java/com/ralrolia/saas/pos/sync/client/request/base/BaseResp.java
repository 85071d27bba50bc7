/*
 * Response that adds a data string, an error code and an error message to the command name and
 * request id inherited from Cmd.
 */
package com.ralrolia.saas.pos.sync.client.request.base;

public class BaseResp extends Cmd {
    private String data;
    /**
     * Starts at -1 until setError is called.
     */
    private int error = -1;
    private String errorMsg;

    public BaseResp() {
    }

    public String getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    /**
     * Returns the same field as getError.
     */
    public int getErrorCode() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

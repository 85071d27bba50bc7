/*
 * Login request parameters, carrying only the client id from BaseParams.
 */
package com.ralrolia.saas.pos.sync.common.struct.params;

public class LoginParams extends BaseParams {
    public LoginParams() {
    }

    public LoginParams(String clientId) {
        super(clientId);
    }
}

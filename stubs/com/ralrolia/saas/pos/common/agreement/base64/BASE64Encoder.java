package com.ralrolia.saas.pos.common.agreement.base64;

import java.util.Base64;

/**
 * Stand-in for the BASE64Encoder that the library bundles under
 * com.ralrolia.saas.pos.common.agreement.base64 (a relocated copy of the old JDK-internal
 * encoder; no registry serves it): Base64 text, wrapped every 76 characters with "\n".
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
    }
}

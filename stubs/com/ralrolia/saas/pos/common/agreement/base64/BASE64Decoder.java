package com.ralrolia.saas.pos.common.agreement.base64;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the BASE64Decoder that the library bundles under
 * com.ralrolia.saas.pos.common.agreement.base64 (a relocated copy of the old JDK-internal
 * decoder; no registry serves it): decodes Base64 text, line breaks allowed.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}

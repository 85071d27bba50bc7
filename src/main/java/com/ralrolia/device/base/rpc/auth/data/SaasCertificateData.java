package com.ralrolia.device.base.rpc.auth.data;

/**
 * The gateway session of this process: the token sent as session id and the salt that signs each
 * request body.
 */
public class SaasCertificateData {
    private static volatile SaasCertificateData sCurrent;

    public String token;
    public String salt;

    public static SaasCertificateData read() {
        return sCurrent;
    }

    public static void write(SaasCertificateData data) {
        sCurrent = data;
    }
}

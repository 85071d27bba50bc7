/*
 * Holds the gateway endpoint URLs and target cluster names for three environments, and the request
 * header names; HeaderInterceptor adds the trace, session and sign headers, and
 * SaasRequestBodyConverter picks a cluster name by environment.
 */
package com.ralrolia.device.base.rpc.saas;

public class Consts {
    /**
     * Saas接口地址
     */
    public static final String SAAS_PRE_URL = "https://pre-saas.gateway.example/saas-gw/secure/req";
    public static final String SAAS_DAILY_URL = "https://pre-saas.gateway.example/saas-gw/forward/daily/saas-gw/secure/req";
    public static final String SAAS_PRO_URL = "https://saas.gateway.example/saas-gw/secure/req";

    /**
     * SaasRequestBodyConverter sets the daily name for DEBUG and the pre name for PRE; any
     * configured, annotated or per-call cluster name overrides it.
     */
    public static final String SAAS_PRE_TARGET_CLUSTER = "alibaba-pre";
    public static final String SAAS_DAILY_TARGET_CLUSTER = "alibaba-inc";
    public static final String SAAS_PRO_TARGET_CLUSTER = "alibaba-prod";

    public static final String HEADER_SIGN_TYPE_KEY = "x-gw-key-type";
    public static final String HEADER_SESSION_KEY = "x-gw-sid";
    public static final String HEADER_SIGN_KEY = "x-gw-sign";
    public static final String HEADER_TRACE_ID = "x-gw-tid";
    public static final String HEADER_TOKEN_KEY = "x-gw-token";
}

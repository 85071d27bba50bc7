package com.ralrolia.saas.pos.common.compress;

/**
 * Stand-in for the BASE64Encoder that the library bundles a second time under
 * com.ralrolia.saas.pos.common.compress (no registry serves it): the same work as the one in
 * common.agreement.base64.
 */
public class BASE64Encoder extends com.ralrolia.saas.pos.common.agreement.base64.BASE64Encoder {
}

package com.ralrolia.saas.pos.common.emulate.mock;

/**
 * A kind of generated value that record and replay keep apart; EmulateAssist names it by its class
 * and code.
 */
public interface GenType {
    String getCode();
}

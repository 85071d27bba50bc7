/*
 * A generic one-method contract that converts an IN value into an OUT value.
 */
package com.ralrolia.saas.pos.common.data.translator;

public interface Translator<IN, OUT> {

    OUT translate(IN in);

}

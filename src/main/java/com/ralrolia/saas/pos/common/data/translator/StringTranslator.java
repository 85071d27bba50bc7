/*
 * A Translator fixed to map one String to another String.
 */
package com.ralrolia.saas.pos.common.data.translator;

public interface StringTranslator extends Translator<String, String> {
}

package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

/**
 * An enum with a code of type T and a description.
 */
public interface BaseEnum<T> {
    T code();

    String desc();
}

package com.ralrolia.saas.pos.base.settings.common.enums;

/**
 * The type of a settings model field; no file names its values.
 */
public enum BuffetDepositStrategyEnum {
}

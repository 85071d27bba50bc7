/*
 * Declares the cashier product models; WINPOS is the only constant and carries no fields.
 */
package com.ralrolia.pos.client.enums;

/**
 * 收银产品型号
 *
 */
public enum ProductModelEnum {
    WINPOS;
}

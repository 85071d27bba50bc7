/*
 * A success flag plus a message code and text, readable through three getters.
 */
package com.ralrolia.pos.common.base;

import java.io.Serializable;

/**
 * 服务调用结果
 */
public interface Result extends Serializable {

    boolean isSuccess();

    String getMsgCode();

    String getMsgInfo();
}

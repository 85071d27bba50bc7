package com.ralrolia.saas.pos.common.model;

import java.io.Serializable;

/**
 * 请求携带的用户信息
 */
public class UserInfo implements Serializable {
}

/*
 * Declares an empty serializable type with no fields or behaviour of its own.
 */
package com.taobao.eagleeye;

import java.io.Serializable;

class RpcContext implements Serializable {

	private static final long serialVersionUID = 0L;

	public RpcContext() {}
}

/* Stand-in for the ACCS SDK's AccsException (the ACCS SDK is not served). */
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}

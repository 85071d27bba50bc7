package com.jalsatra.service.externalscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The client's token: a binder with no methods, which lets the service see the client go away.
 */
public interface Token extends IInterface {

    abstract class Stub extends Binder implements Token {
        private static final String DESCRIPTOR = "com.jalsatra.service.externalscanner.Token";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Token asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface instanceof Token) ? (Token) iInterface : () -> binder;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}

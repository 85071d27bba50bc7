/*
 * Defines the string callback through which the peripheral service returns peripheral data or a
 * scan result to the client. Stub is the receiving end in the client, and Proxy is the sending end
 * used by the service. Each request holds the interface token and one string. The reply holds
 * nothing but a possible exception.
 */
package com.jalsatra.service.peripheral;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries a peripheral's data, or a scan, back to the client as a string.
 */
public interface IPeripheralDataCallback extends IInterface {

    abstract class Stub extends Binder implements IPeripheralDataCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.peripheral.IPeripheralDataCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPeripheralDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder in this process resolves to its own object through queryLocalInterface, so
            // a local call skips parceling; others are wrapped in a Proxy.
            return (iInterface instanceof IPeripheralDataCallback) ? (IPeripheralDataCallback) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onResponse) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose leading interface token is not DESCRIPTOR before any argument
            // is read.
            data.enforceInterface(DESCRIPTOR);
            onResponse(data.readString());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IPeripheralDataCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResponse(String response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(response);
                    // A blocking transaction; the finally block recycles both parcels whether it
                    // returns or throws.
                    remote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResponse(String response) throws RemoteException;
}

/*
 * The printer proxy answers through this Binder callback, which it reaches through a binder the
 * client passed with its request. The client subclasses Stub, and Stub.onTransact reads each
 * answer and calls onDetectionComplete or onUpgradeComplete. On the proxy's side, asInterface
 * wraps that binder in a Proxy whose methods each fill a Parcel and send it through call, which
 * blocks until the client's method returns.
 */
package com.jalsatra.network.printerproxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answers of the printer proxy's upgrade service: a detection as one JSON object, an upgrade as
 * its outcome and message.
 */
public interface IPrinterUpgradeAIDLCallback extends IInterface {

    abstract class Stub extends Binder implements IPrinterUpgradeAIDLCallback {
        private static final String DESCRIPTOR = "com.jalsatra.network.printerproxy.IPrinterUpgradeAIDLCallback";
        public static final int TRANSACTION_onDetectionComplete = 1;
        public static final int TRANSACTION_onUpgradeComplete = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterUpgradeAIDLCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Inside the client's own process the local Stub is returned directly, so its methods
            // run without marshalling.
            return (iInterface instanceof IPrinterUpgradeAIDLCallback) ? (IPrinterUpgradeAIDLCallback) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onDetectionComplete && code != TRANSACTION_onUpgradeComplete) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A detection carries only one string, and it may be null if the sender wrote null.
            if (code == TRANSACTION_onDetectionComplete) {
                onDetectionComplete(data.readString());
            } else {
                // The boolean travels as an int: Proxy writes 1 or 0, and any non-zero value reads
                // as true.
                boolean success = data.readInt() != 0;
                onUpgradeComplete(success, data.readString());
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IPrinterUpgradeAIDLCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * The interface token written first lets the receiving Stub's enforceInterface reject
             * a parcel that is meant for another interface.
             */
            public void onDetectionComplete(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(result);
                call(TRANSACTION_onDetectionComplete, data);
            }

            public void onUpgradeComplete(boolean success, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(success ? 1 : 0);
                data.writeString(message);
                call(TRANSACTION_onUpgradeComplete, data);
            }

            /**
             * Both answers share this helper. It takes ownership of the filled parcel and recycles
             * it together with the reply, so callers must not touch data after it returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onDetectionComplete(String result) throws RemoteException;

    void onUpgradeComplete(boolean success, String message) throws RemoteException;
}

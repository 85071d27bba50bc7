/*
 * Delivers one string result to a device-control listener that may live in another process.
 * Stub.asInterface gives back the in-process Stub registered under the descriptor, or else wraps
 * the binder in the proxy. The proxy writes the interface token and the string into a Parcel and
 * blocks on transact. The receiving Stub.onTransact checks the token, reads the string and calls
 * the subclass's onResult. When the remote side leaves the code unhandled, a fallback registered
 * once through setDefaultImpl takes the call, and Default is a no-op with no binder behind it.
 */
package com.jalsatra.service.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 设备控制回调接口
 */
public interface IPosDeviceControlAIDLCallback extends IInterface {

    abstract class Stub extends Binder implements IPosDeviceControlAIDLCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.device.IPosDeviceControlAIDLCallback";
        /**
         * Must match on both sides, because the proxy sends it and onTransact compares the
         * incoming code against it.
         */
        public static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPosDeviceControlAIDLCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IPosDeviceControlAIDLCallback) ? (IPosDeviceControlAIDLCallback) iInterface : new PosDeviceControlCallbackProxy(binder);
            }
        }

        public static IPosDeviceControlAIDLCallback getDefaultImpl() {
            return PosDeviceControlCallbackProxy.defaultImpl;
        }

        /**
         * Set-once: only the first non-null implementation is stored. Later calls and null
         * arguments return false.
         */
        public static boolean setDefaultImpl(IPosDeviceControlAIDLCallback impl) {
            if (PosDeviceControlCallbackProxy.defaultImpl == null && impl != null) {
                PosDeviceControlCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than this one and INTERFACE_TRANSACTION are passed to Binder's default
            // handling. The interface query is answered with the descriptor.
            if (code != TRANSACTION_onResult) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // enforceInterface rejects a parcel whose token differs from this descriptor before
            // the string is read.
            data.enforceInterface(DESCRIPTOR);
            String result = data.readString();
            onResult(result);
            reply.writeNoException();
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class PosDeviceControlCallbackProxy implements IPosDeviceControlAIDLCallback {
            public static IPosDeviceControlAIDLCallback defaultImpl;
            public IBinder remote;

            public PosDeviceControlCallbackProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResult(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flags of 0 make this a two-way call: the caller waits for the remote
                    // onResult to finish, and readException rethrows any exception written into
                    // the reply.
                    boolean invoked = remote.transact(TRANSACTION_onResult, data, reply, 0);
                    // The fallback runs only when transact returned false and a default is
                    // registered. It then replaces reading the reply altogether.
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(result);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResult(String result) throws RemoteException;

    class Default implements IPosDeviceControlAIDLCallback {

        @Override
        public void onResult(String s) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // Default is not backed by a binder, so asBinder yields null.
            return null;
        }
    }
}

/*
 * Passes a response map to a callback that may live in another process, and returns the map to the
 * caller once the callback has run. The proxy writes the map into a Parcel. Stub.onTransact
 * rebuilds the map with this class's loader, calls onResponse, and then writes that same map,
 * including any changes the callback made, into the reply. After checking for an exception, the
 * proxy reads the returned entries back into the caller's Map object, so the caller sees the
 * receiver's additions. asInterface picks the local Stub or a new proxy, and a set-once fallback
 * handles codes the remote side leaves unhandled.
 */
package com.jalsatra.service.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IPosDeviceServiceAIDLCallback extends IInterface {

    abstract class Stub extends Binder implements IPosDeviceServiceAIDLCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.device.IPosDeviceServiceAIDLCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPosDeviceServiceAIDLCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IPosDeviceServiceAIDLCallback) ? (IPosDeviceServiceAIDLCallback) iInterface : new PosDeviceServiceCallbackProxy(binder);
            }
        }

        public static IPosDeviceServiceAIDLCallback getDefaultImpl() {
            return PosDeviceServiceCallbackProxy.defaultImpl;
        }

        /**
         * Only the first non-null fallback is stored. Null or repeated registrations return false
         * and change nothing.
         */
        public static boolean setDefaultImpl(IPosDeviceServiceAIDLCallback impl) {
            if (PosDeviceServiceCallbackProxy.defaultImpl == null && impl != null) {
                PosDeviceServiceCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unknown codes go to Binder's default handling, and INTERFACE_TRANSACTION is answered
            // with the descriptor.
            if (code != TRANSACTION_onResponse) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }

            data.enforceInterface(DESCRIPTOR);
            // readHashMap uses this loader to instantiate any Parcelable or Serializable values
            // the map contains.
            ClassLoader classLoader = this.getClass().getClassLoader();
            Map result = data.readHashMap(classLoader);
            onResponse(result);
            // The order is fixed: writeNoException must come before the map, because the proxy
            // calls readException first and then readMap on the same reply.
            reply.writeNoException();
            reply.writeMap(result);
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class PosDeviceServiceCallbackProxy implements IPosDeviceServiceAIDLCallback {
            public static IPosDeviceServiceAIDLCallback defaultImpl;
            public IBinder remote;

            public PosDeviceServiceCallbackProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResponse(Map result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(result);
                    // transact returning false means the code was unhandled. The registered
                    // fallback then receives the caller's map directly and can change it in place.
                    boolean invoked = remote.transact(TRANSACTION_onResponse, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResponse(result);
                        return;
                    }

                    reply.readException();
                    ClassLoader classLoader = this.getClass().getClassLoader();
                    // Entries from the reply are put into the caller's own map rather than a new
                    // one. The map passed in must therefore accept new entries, and it holds the
                    // receiver's changes when onResponse returns.
                    reply.readMap(result, classLoader);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResponse(Map result) throws RemoteException;

    class Default implements IPosDeviceServiceAIDLCallback {
        @Override
        public void onResponse(Map result) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines a Binder interface that declares no calls of its own, so its binder is handed between
 * processes as an object. The only transaction its Stub answers itself is the interface query.
 * asInterface returns the same-process Stub registered under the descriptor, or else wraps the
 * binder in a proxy that only holds it. setDefaultImpl stores one fallback and ignores null or
 * repeated registrations, and Default has no binder behind it.
 */
package com.jalsatra.service.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Token
 */
public interface PosDeviceServiceToken extends IInterface {

    abstract class Stub extends Binder implements PosDeviceServiceToken {

        private static final String DESCRIPTOR = "com.jalsatra.service.device.PosDeviceServiceToken";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PosDeviceServiceToken asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A local Stub is returned as is. A binder from another process gets a new proxy
                // on every call.
                return (iInterface != null && iInterface instanceof PosDeviceServiceToken) ? (PosDeviceServiceToken) iInterface : new PosDeviceServiceTokenProxy(binder);
            }
        }

        public static PosDeviceServiceToken getDefaultImpl() {
            return PosDeviceServiceTokenProxy.defaultImpl;
        }

        public static boolean setDefaultImpl(PosDeviceServiceToken impl) {
            if (PosDeviceServiceTokenProxy.defaultImpl == null && impl != null) {
                PosDeviceServiceTokenProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This interface declares no transaction codes, so every code except
            // INTERFACE_TRANSACTION goes to Binder's default handling. The interface query is
            // answered with the descriptor so a client can confirm what this binder is.
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class PosDeviceServiceTokenProxy implements PosDeviceServiceToken {
            public static PosDeviceServiceToken defaultImpl;
            public IBinder remote;

            public PosDeviceServiceTokenProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }

    class Default implements PosDeviceServiceToken {
        @Override
        public IBinder asBinder() {
            // Default has no binder, so asBinder yields null.
            return null;
        }
    }
}

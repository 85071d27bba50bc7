/*
 * Carries one file-result callback across Binder: an identifier, a location string and a success
 * flag. Stub.asInterface returns the local Stub when the binder belongs to this process, and
 * otherwise wraps the binder in the proxy. The proxy's onResult writes the interface token and the
 * three arguments into a Parcel. The receiving Stub.onTransact reads them back in the same order
 * and calls the subclass's onResult. If the remote side reports the code as unhandled, the proxy
 * hands the call to a fallback that can be registered once, and Default supplies a no-op
 * implementation.
 */
package com.jalsatra.service.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 文件传输回调接口
 */
public interface IFileTransactAIDLCallback extends IInterface {

    abstract class Stub extends Binder implements IFileTransactAIDLCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.device.IFileTransactAIDLCallback";
        /**
         * The proxy sends this value and onTransact dispatches on it, so both processes must use
         * the same number or the call goes unrecognised.
         */
        public static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileTransactAIDLCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A local Stub is returned as is, so same-process calls skip Parcel marshalling.
                // Any other binder gets a new proxy on every call.
                return (iInterface != null && iInterface instanceof IFileTransactAIDLCallback) ? (IFileTransactAIDLCallback) iInterface : new FileTransactCallbackProxy(binder);
            }
        }

        public static IFileTransactAIDLCallback getDefaultImpl() {
            return FileTransactCallbackProxy.defaultImpl;
        }

        /**
         * Only the first non-null implementation is kept. A null argument, or any later call,
         * leaves the stored fallback unchanged and returns false.
         */
        public static boolean setDefaultImpl(IFileTransactAIDLCallback impl) {
            if (FileTransactCallbackProxy.defaultImpl == null && impl != null) {
                FileTransactCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onResult) {
                // INTERFACE_TRANSACTION is answered with the descriptor so a client can ask which
                // interface this binder implements. Other unknown codes go to Binder's default
                // handling.
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }

            data.enforceInterface(DESCRIPTOR);
            String fileId = data.readString();
            String fileUrl = data.readString();
            // The flag travels as an int, and any non-zero value counts as true. The proxy writes
            // 1 for true and 0 for false.
            boolean result = data.readInt() != 0;
            onResult(fileId, fileUrl, result);
            reply.writeNoException();
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class FileTransactCallbackProxy implements IFileTransactAIDLCallback {
            public static IFileTransactAIDLCallback defaultImpl;
            public IBinder remote;

            public FileTransactCallbackProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResult(String fileId, String fileUrl, boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileId);
                    data.writeString(fileUrl);
                    data.writeInt(result ? 1 : 0);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a fallback is registered, is the call run locally, and the
                    // reply is not read.
                    boolean invoked = remote.transact(TRANSACTION_onResult, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(fileId, fileUrl, result);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both parcels come from the shared pool, so they are recycled in finally even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResult(String fileId, String fileUrl, boolean result) throws RemoteException;

    class Default implements IFileTransactAIDLCallback {
        @Override
        public void onResult(String fileId, String fileUrl, boolean result) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines the callback through which the peripheral service delivers scanner preview frames to the
 * client. Stub is the receiving end in the client, and Proxy is the sending end used by the
 * service. Each transaction carries the interface token, then the frame bytes as a length-prefixed
 * array, then width and height, read back in that order. The reply carries nothing but a possible
 * exception.
 */
package com.jalsatra.service.peripheral;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries a scanner's preview frame (its bytes, width and height) back to the client.
 */
public interface IScannerPreviewCallback extends IInterface {

    abstract class Stub extends Binder implements IScannerPreviewCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.peripheral.IScannerPreviewCallback";
        public static final int TRANSACTION_onResponse = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IScannerPreviewCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder in this process resolves to its own object, so no frame bytes are copied
            // through a parcel; a remote binder is wrapped in a Proxy.
            return (iInterface instanceof IScannerPreviewCallback) ? (IScannerPreviewCallback) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onResponse) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The read order must match Proxy.onResponse: byte array, then width, then height. A
            // null array written by writeByteArray comes back as null from createByteArray.
            byte[] bytes = data.createByteArray();
            int width = data.readInt();
            int height = data.readInt();
            // Runs on the thread that received the transaction, and the sender stays blocked until
            // it returns.
            onResponse(bytes, width, height);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IScannerPreviewCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResponse(byte[] bytes, int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeInt(width);
                    data.writeInt(height);
                    // Flags 0 makes each frame a blocking call, so the sending thread cannot send
                    // the next frame until the client has handled this one.
                    remote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResponse(byte[] bytes, int width, int height) throws RemoteException;
}

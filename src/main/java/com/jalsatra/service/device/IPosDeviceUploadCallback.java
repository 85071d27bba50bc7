/*
 * Reports the progress and outcome of an upload to a listener that may live in another process.
 * Four callbacks each have their own transaction code. Every proxy method follows one pattern:
 * write the interface token and arguments, send them under the method's code, and fall back to a
 * set-once default if the remote side left the code unhandled. Otherwise it checks the reply for
 * an exception, and it recycles both parcels in all cases. Stub.onTransact tests the incoming code
 * against each constant in turn, then reads the arguments in the order the proxy wrote them and
 * calls the subclass. Default gives empty bodies, so a subclass of it overrides only the callbacks
 * it needs.
 */
package com.jalsatra.service.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosDeviceUploadCallback extends IInterface {

    abstract class Stub extends Binder implements IPosDeviceUploadCallback {
        private static final String DESCRIPTOR = "com.jalsatra.service.device.IPosDeviceUploadCallback";
        /**
         * The codes run from 1 to 4 in the order onSystemSuccess, onOssSuccess, onProgress,
         * onFailure, though they are declared in a different order. Each proxy method must send
         * the value its onTransact branch checks.
         */
        public static final int TRANSACTION_onFailure = 4;
        public static final int TRANSACTION_onOssSuccess = 2;
        public static final int TRANSACTION_onProgress = 3;
        public static final int TRANSACTION_onSystemSuccess = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPosDeviceUploadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A same-process Stub is returned directly. Any other binder is wrapped in a new
                // proxy on every call.
                return (iInterface != null && iInterface instanceof IPosDeviceUploadCallback) ? (IPosDeviceUploadCallback) iInterface : new PosDeviceUploadCallbackProxy(binder);
            }
        }

        public static IPosDeviceUploadCallback getDefaultImpl() {
            return PosDeviceUploadCallbackProxy.defaultImpl;
        }

        public static boolean setDefaultImpl(IPosDeviceUploadCallback impl) {
            // Keeps only the first non-null implementation and returns false for null or repeated
            // registrations.
            if (PosDeviceUploadCallbackProxy.defaultImpl == null && impl != null) {
                PosDeviceUploadCallbackProxy.defaultImpl = impl;
                return true;
            }

            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks run from the outside in, and each code falls through to the branch
            // after the check it fails. Code 3, for example, passes the first two inequality
            // tests, fails the third, and lands on the onProgress branch. A code matching none of
            // the four constants reaches the innermost test, where INTERFACE_TRANSACTION gets the
            // descriptor and anything else goes to Binder's default handling.
            if (code != TRANSACTION_onSystemSuccess) {
                if (code != TRANSACTION_onOssSuccess) {
                    if (code != TRANSACTION_onProgress) {
                        if (code != TRANSACTION_onFailure) {
                            if (code != INTERFACE_TRANSACTION) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }

                        // enforceInterface rejects a parcel whose token differs from this
                        // descriptor before any argument is read. The other three branches do the
                        // same.
                        data.enforceInterface(DESCRIPTOR);
                        String mediaId = data.readString();
                        onFailure(mediaId);
                        reply.writeNoException();
                        return true;
                    }

                    data.enforceInterface(DESCRIPTOR);
                    // total is read before current, matching the proxy's write order. Swapping the
                    // order on either side would silently exchange the values, so a total of 1000
                    // and current of 250 would arrive as total 250 and current 1000.
                    long total = data.readLong();
                    long current = data.readLong();
                    onProgress(total, current);
                    reply.writeNoException();
                    return true;
                }

                data.enforceInterface(DESCRIPTOR);
                String filePath = data.readString();
                onOssSuccess(filePath);
                reply.writeNoException();
                return true;
            }

            data.enforceInterface(DESCRIPTOR);
            String mediaId = data.readString();
            onSystemSuccess(mediaId);
            reply.writeNoException();
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public static class PosDeviceUploadCallbackProxy implements IPosDeviceUploadCallback {
            public static IPosDeviceUploadCallback defaultImpl;
            public IBinder remote;

            public PosDeviceUploadCallbackProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onFailure(String mediaId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(mediaId);
                    // Flags of 0 make this a blocking two-way call. A false result means the
                    // remote side did not handle code 4, and only then does a registered fallback
                    // receive the mediaId.
                    boolean invoked = remote.transact(TRANSACTION_onFailure, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFailure(mediaId);
                        return;
                    }
                    // Rethrows any exception the remote onFailure wrote into the reply, after
                    // writeNoException was skipped there.
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally whether transact, the fallback
                    // or readException throws. The other three proxy methods do the same.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onOssSuccess(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filePath);
                    boolean invoked = remote.transact(TRANSACTION_onOssSuccess, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onOssSuccess(filePath);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onProgress(long total, long current) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must stay total then current, because onTransact reads the
                    // two longs in that sequence.
                    data.writeLong(total);
                    data.writeLong(current);
                    boolean invoked = remote.transact(TRANSACTION_onProgress, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onProgress(total, current);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSystemSuccess(String mediaId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(mediaId);
                    boolean invoked = remote.transact(TRANSACTION_onSystemSuccess, data, reply, 0);
                    if (!invoked && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSystemSuccess(mediaId);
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

    void onFailure(String mediaId) throws RemoteException;

    void onOssSuccess(String filePath) throws RemoteException;

    void onProgress(long total, long current) throws RemoteException;

    void onSystemSuccess(String mediaId) throws RemoteException;

    /**
     * Each callback is an empty no-op, so registering Default as the fallback makes unhandled
     * upload events disappear without an error.
     */
    class Default implements IPosDeviceUploadCallback {

        @Override
        public void onFailure(String s) throws RemoteException {

        }

        @Override
        public void onOssSuccess(String s) throws RemoteException {
        }

        @Override
        public void onProgress(long total, long current) throws RemoteException {
        }

        @Override
        public void onSystemSuccess(String s) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // Default is not tied to a binder, so asBinder returns null.
            return null;
        }
    }
}

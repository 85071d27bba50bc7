/*
 * Defines the binder contract for the peripheral service together with both of its ends. Proxy
 * turns a client's calls into parcels and blocking transactions; Stub reads them back and
 * dispatches to the abstract methods on the service side. After the interface token, calls 2 to 8
 * start with the caller's process name, so onTransact reads it once before branching.
 * registerClientToken and getCameraDefaultOrientation use a different layout and are unpacked
 * separately. CommandExtra travels through the shared writeCommand and readCommand pair, and
 * results come back in the reply or later through callback binders the client passes in.
 */
package com.jalsatra.service.peripheral;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalsatra.service.peripheral.entity.CommandExtra;

import java.util.Map;

/**
 * The peripheral service of the hardware host program, bound with the action
 * com.jalsatra.action.peripheralsdk.service.peripheral. Each call names the caller's process;
 * data and scans come back through the callbacks the client hands in.
 */
public interface IPeripheralService extends IInterface {

    abstract class Stub extends Binder implements IPeripheralService {
        /**
         * Proxy.begin writes this first in each request, enforceInterface checks it, and
         * asInterface uses it to find a local implementation.
         */
        private static final String DESCRIPTOR = "com.jalsatra.service.peripheral.IPeripheralService";
        /**
         * Part of the wire contract: both sides must give each method the same code.
         */
        public static final int TRANSACTION_registerClientToken = 1;
        public static final int TRANSACTION_controlPeripheral = 2;
        public static final int TRANSACTION_sendCommand = 3;
        public static final int TRANSACTION_sendCommandWithResult = 4;
        public static final int TRANSACTION_startGetPeripheralData = 5;
        public static final int TRANSACTION_startGetScannerData = 6;
        public static final int TRANSACTION_stopGetPeripheralData = 7;
        public static final int TRANSACTION_stopGetScannerData = 8;
        public static final int TRANSACTION_getCameraDefaultOrientation = 9;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPeripheralService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface instanceof IPeripheralService) ? (IPeripheralService) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 9 go to Binder's default handling, which also covers the
            // framework's own codes.
            if (code < TRANSACTION_registerClientToken || code > TRANSACTION_getCameraDefaultOrientation) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Token registration sends a binder and then a string, not the process-name-first
            // layout, so it is handled before the shared read below.
            if (code == TRANSACTION_registerClientToken) {
                Token token = Token.Stub.asInterface(data.readStrongBinder());
                registerClientToken(token, data.readString());
                reply.writeNoException();
                return true;
            }
            // This call carries no arguments, so nothing is read from data before answering.
            if (code == TRANSACTION_getCameraDefaultOrientation) {
                int orientation = getCameraDefaultOrientation();
                reply.writeNoException();
                reply.writeInt(orientation);
                return true;
            }
            // Codes 2 to 8 all send the process name first, since each Proxy method writes it
            // right after the token. Reading it once here keeps every branch below aligned.
            String processName = data.readString();
            switch (code) {
                case TRANSACTION_controlPeripheral: {
                    int peripheral = data.readInt();
                    // readHashMap rebuilds the map written by writeMap, loading value classes
                    // through the class loader of the running Stub subclass.
                    controlPeripheral(processName, peripheral, data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    String result = sendCommand(processName, readCommand(data));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_sendCommandWithResult: {
                    boolean result = sendCommandWithResult(processName, readCommand(data));
                    reply.writeNoException();
                    // The boolean goes on the wire as 1 or 0, and the Proxy turns it back with
                    // readInt() != 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startGetPeripheralData: {
                    int peripheral = data.readInt();
                    // createIntArray reads the length-prefixed array written by writeIntArray; a
                    // null configs array arrives as null.
                    int[] configs = data.createIntArray();
                    IPeripheralDataCallback callback = IPeripheralDataCallback.Stub.asInterface(data.readStrongBinder());
                    startGetPeripheralData(processName, peripheral, configs, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startGetScannerData: {
                    // The preview callback is read before the data callback, matching the write
                    // order in Proxy.startGetScannerData.
                    IScannerPreviewCallback previewCallback = IScannerPreviewCallback.Stub.asInterface(data.readStrongBinder());
                    IPeripheralDataCallback dataCallback = IPeripheralDataCallback.Stub.asInterface(data.readStrongBinder());
                    startGetScannerData(processName, previewCallback, dataCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopGetPeripheralData: {
                    stopGetPeripheralData(processName, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Reached only by code 8, stopGetScannerData, given the range check and the
                    // cases above.
                    stopGetScannerData(processName);
                    reply.writeNoException();
                    return true;
                }
            }
        }

        /**
         * A nullable CommandExtra goes as a presence flag followed by its fields.
         */
        static void writeCommand(Parcel data, CommandExtra commandExtra) {
            if (commandExtra == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                commandExtra.writeToParcel(data, 0);
            }
        }

        /**
         * Mirrors writeCommand. A zero flag gives null and reads nothing more; any other value
         * hands the following command fields to CommandExtra.CREATOR.
         */
        static CommandExtra readCommand(Parcel data) {
            return data.readInt() != 0 ? CommandExtra.CREATOR.createFromParcel(data) : null;
        }

        public static class Proxy implements IPeripheralService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * A blocking call: recycles the request and gives the reply, past the exception the
             * service reported (rethrown here), for the caller to read and recycle.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // The reply is returned still open. Each caller reads its answer and then
                    // recycles it; void methods recycle the returned parcel at once.
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    // On failure the reply never reaches a caller, so it is recycled here before
                    // the exception propagates.
                    reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is recycled on every outcome, so callers must not use
                    // data after passing it to call.
                    data.recycle();
                }
            }

            public void registerClientToken(Token token, String processName) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(token != null ? token.asBinder() : null);
                data.writeString(processName);
                // There is nothing to read from the reply, so it is recycled straight away.
                call(TRANSACTION_registerClientToken, data).recycle();
            }

            public void controlPeripheral(String processName, int peripheral, Map controlTypes) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeInt(peripheral);
                data.writeMap(controlTypes);
                call(TRANSACTION_controlPeripheral, data).recycle();
            }

            public String sendCommand(String processName, CommandExtra commandExtra) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                // Writes a 0 flag for a null commandExtra, otherwise 1 followed by its fields, as
                // readCommand expects on the service side.
                writeCommand(data, commandExtra);
                Parcel reply = call(TRANSACTION_sendCommand, data);
                try {
                    // Reading inside try makes sure the reply is recycled even if readString
                    // throws.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            public boolean sendCommandWithResult(String processName, CommandExtra commandExtra) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                writeCommand(data, commandExtra);
                Parcel reply = call(TRANSACTION_sendCommandWithResult, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            public void startGetPeripheralData(String processName, int peripheral, int[] configs, IPeripheralDataCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeInt(peripheral);
                data.writeIntArray(configs);
                // The callback travels as its binder, so the service can call back into this
                // process with data.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startGetPeripheralData, data).recycle();
            }

            public void startGetScannerData(String processName, IScannerPreviewCallback previewCallback, IPeripheralDataCallback dataCallback) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeStrongBinder(previewCallback != null ? previewCallback.asBinder() : null);
                data.writeStrongBinder(dataCallback != null ? dataCallback.asBinder() : null);
                call(TRANSACTION_startGetScannerData, data).recycle();
            }

            public void stopGetPeripheralData(String processName, int peripheral) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeInt(peripheral);
                call(TRANSACTION_stopGetPeripheralData, data).recycle();
            }

            public void stopGetScannerData(String processName) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                call(TRANSACTION_stopGetScannerData, data).recycle();
            }

            public int getCameraDefaultOrientation() throws RemoteException {
                // With no arguments, the request holds just the interface token.
                Parcel reply = call(TRANSACTION_getCameraDefaultOrientation, begin());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }
        }
    }

    void registerClientToken(Token token, String processName) throws RemoteException;

    void controlPeripheral(String processName, int peripheral, Map controlTypes) throws RemoteException;

    String sendCommand(String processName, CommandExtra commandExtra) throws RemoteException;

    boolean sendCommandWithResult(String processName, CommandExtra commandExtra) throws RemoteException;

    void startGetPeripheralData(String processName, int peripheral, int[] configs, IPeripheralDataCallback callback) throws RemoteException;

    void startGetScannerData(String processName, IScannerPreviewCallback previewCallback, IPeripheralDataCallback dataCallback) throws RemoteException;

    void stopGetPeripheralData(String processName, int peripheral) throws RemoteException;

    void stopGetScannerData(String processName) throws RemoteException;

    int getCameraDefaultOrientation() throws RemoteException;
}

/*
 * Defines a Binder interface through which a client hands a TimerBackgroundServiceCallback to the
 * timer service and later takes it back. TimerBackgroundServiceStub is the service side: it
 * attaches itself under the descriptor string and maps transaction code 1 to unregisterCallback
 * and code 2 to registerCallback. It turns each received binder back into a callback with
 * TimerCallbackStub.asInterface. The proxy is the client side and sends each call one-way, so
 * neither method waits for the service or sees its exceptions. asInterface returns the local stub
 * in-process and a proxy otherwise.
 */
package com.obvedex.projects.presentation.ui.features.timer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TimerService extends IInterface {
    void registerCallback(TimerBackgroundServiceCallback cb) throws RemoteException;

    void unregisterCallback(TimerBackgroundServiceCallback cb) throws RemoteException;

    public static abstract class TimerBackgroundServiceStub extends Binder implements TimerService {
        private static class TimerBackgroundServiceProxy implements TimerService {
            /**
             * Fallback service returned by getDefaultImpl. The proxy consults it only when
             * transact reports a code as unhandled.
             */
            public static TimerService instance;
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            TimerBackgroundServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void unregisterCallback(TimerBackgroundServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
                    // Sends the callback's binder so the service can call back into this process.
                    // A null cb is written as a null binder, and asInterface on the service side
                    // turns that back into a null callback.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 1 makes the call one-way, and no reply parcel is passed, so the method
                    // returns once the data is sent. A false result with a default implementation
                    // set reroutes the call to that object.
                    if (this.remote.transact(1, data, null, 1) || TimerBackgroundServiceStub.getDefaultImpl() == null) {
                        return;
                    }
                    TimerBackgroundServiceStub.getDefaultImpl().unregisterCallback(cb);
                } finally {
                    // Recycled on every path, including the early return.
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(TimerBackgroundServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Code 2 must match the register case in onTransact; unregister uses code 1.
                    if (this.remote.transact(2, data, null, 1) || TimerBackgroundServiceStub.getDefaultImpl() == null) {
                        return;
                    }
                    TimerBackgroundServiceStub.getDefaultImpl().registerCallback(cb);
                } finally {
                    data.recycle();
                }
            }
        }

        public TimerBackgroundServiceStub() {
            attachInterface(this, "com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
        }

        public static TimerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
            if (iin == null || !(iin instanceof TimerService)) {
                return new TimerBackgroundServiceProxy(obj);
            }
            return (TimerService) iin;
        }

        public static TimerService getDefaultImpl() {
            return TimerBackgroundServiceProxy.instance;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 skips the switch and is handled as unregisterCallback after it.
            if (code != 1) {
                switch (code) {
                    case 2:
                        data.enforceInterface("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
                        // No reply is written because the proxy sends these calls one-way with no
                        // reply parcel.
                        registerCallback(TimerBackgroundServiceCallback.TimerCallbackStub.asInterface(data.readStrongBinder()));
                        return true;
                    // interface descriptor query
                    case 1598968902:
                        reply.writeString("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // enforceInterface throws when the parcel's token is not this interface's descriptor,
            // before the binder is read.
            data.enforceInterface("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundService");
            unregisterCallback(TimerBackgroundServiceCallback.TimerCallbackStub.asInterface(data.readStrongBinder()));
            return true;
        }
    }
}

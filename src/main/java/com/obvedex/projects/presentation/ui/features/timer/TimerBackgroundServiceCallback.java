/*
 * Defines a Binder interface with one call, onTimeUpdate(popupId, timeInMillis), and the two sides
 * that carry that call across processes. A receiver extends TimerCallbackStub and implements
 * onTimeUpdate. The stub registers itself under the descriptor string and unpacks incoming
 * transactions with code 1. asInterface turns an IBinder into a callback: it returns the local
 * object when the binder lives in the same process and a proxy otherwise. The proxy writes the
 * descriptor, then the int, then the long, so both sides must keep that field order.
 */
package com.obvedex.projects.presentation.ui.features.timer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TimerBackgroundServiceCallback extends IInterface {
    void onTimeUpdate(int popupId, long timeInMillis);

    public static abstract class TimerCallbackStub extends Binder implements TimerBackgroundServiceCallback {
        private static class TimerBackgroundServiceCallbackProxy implements TimerBackgroundServiceCallback {
            /**
             * Fallback receiver returned by getDefaultImpl. The proxy uses it only when transact
             * reports the code as not handled.
             */
            public static TimerBackgroundServiceCallback instance;
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            TimerBackgroundServiceCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onTimeUpdate(int popupId, long timeInMillis) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundServiceCallback");
                        _data.writeInt(popupId);
                        _data.writeLong(timeInMillis);
                        // A synchronous call (flags 0), so transact blocks until the receiver's
                        // onTransact returns. If transact returns false and a default
                        // implementation exists, the call goes to that object instead. Otherwise
                        // readException rethrows any exception the receiver wrote into the reply.
                        if (this.remote.transact(1, _data, _reply, 0) || TimerCallbackStub.getDefaultImpl() == null) {
                            _reply.readException();
                        } else {
                            TimerCallbackStub.getDefaultImpl().onTimeUpdate(popupId, timeInMillis);
                        }
                    } finally {
                        // Both parcels come from the Parcel pool, so they are recycled even when
                        // transact or readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable throwable) {
                    // sneakyThrow itself throws the original throwable unchanged, so callers see a
                    // RemoteException as it is rather than wrapped.
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows checked exceptions such as RemoteException, since onTimeUpdate declares none.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public TimerCallbackStub() {
            attachInterface(this, "com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundServiceCallback");
        }

        public static TimerBackgroundServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundServiceCallback");
            // A null or foreign local interface means the binder belongs to another process, so
            // calls must go through a proxy.
            if (iin == null || !(iin instanceof TimerBackgroundServiceCallback)) {
                return new TimerBackgroundServiceCallbackProxy(obj);
            }
            return (TimerBackgroundServiceCallback) iin;
        }

        public static TimerBackgroundServiceCallback getDefaultImpl() {
            return TimerBackgroundServiceCallbackProxy.instance;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundServiceCallback");
                // Reads the int before the long, matching the order in which the proxy writes
                // them.
                onTimeUpdate(data.readInt(), data.readLong());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Answers this code by writing the descriptor string into the reply.
                reply.writeString("com.obvedex.projects.presentation.ui.features.timer.ITimerBackgroundServiceCallback");
                return true;
            }
        }
    }
}

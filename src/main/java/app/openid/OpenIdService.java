/*
 * Implements the client side of a Binder interface that asks another process for an id string.
 * asInterface returns the local object when the binder belongs to this process, and otherwise
 * wraps it in OpenIdProxy. OpenIdProxy's getOpenId marshals the request into a Parcel and reads
 * the reply.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {
    abstract class OpenIdStub extends Binder implements OpenIdService {

        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The same descriptor string is written as the interface token in getOpenId.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdService)) {
                return new OpenIdProxy(iBinder);
            }
            return (OpenIdService) queryLocalInterface;
        }

        public static class OpenIdProxy implements OpenIdService {
            public IBinder remote;


            public OpenIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // Calls transaction 1 of the remote interface and reads back a string.
            public String getOpenId(String pkg, String appID, String appVersion) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(pkg);
                    obtain.writeString(appID);
                    obtain.writeString(appVersion);
                    // Transaction code 1 and the argument order pkg, appID, appVersion must match
                    // what the remote side reads. Flags 0 make this a blocking call that waits for
                    // the reply.
                    remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception sent back by the remote side before the string is
                    // read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}

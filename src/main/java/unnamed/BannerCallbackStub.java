/*
 * Unpacks incoming Binder transactions for a banner callback interface and hands each one to an
 * abstract handler. Codes 1 to 4 each read one argument from the parcel, call gr3.c on it, then
 * invoke the matching handler. When the handler returns, a no-exception reply is written and true
 * is returned. Any other code returns false without touching the reply, so the caller can treat it
 * as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class BannerCallbackStub
        extends fr3 implements xq4 {
    public BannerCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    @Override
    public final boolean E5(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                bo0 wrapper = bo0.a.w0(data.readStrongBinder());
                gr3.c(data);
                w5(wrapper);
                break;
            case 2:
                String str = data.readString();
                gr3.c(data);
                t(str);
                break;
            case 3:
                xl6 details = (xl6) gr3.a(data, xl6.CREATOR);
                gr3.c(data);
                x(details);
                break;
            case 4:
                vp4 adapter = up4.F5(data.readStrongBinder());
                gr3.c(data);
                H4(adapter);
                break;
            default:
                return false;
        }
        // The reply is written only after the handler returns normally, so an exception thrown by
        // a handler leaves no reply written here.
        reply.writeNoException();
        return true;
    }
}

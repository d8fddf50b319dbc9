/* Stand-in for the V2Ray core (libv2ray, not served): it moves no traffic; runLoop checks the config, calls prepare and setup and reports running, stopLoop calls shutdown. */
package go;

import android.content.Context;

public final class Seq {
    private static Context context;

    private Seq() {
    }

    /**
     * Only stores the context, whereas gomobile's Seq also passes it on to the Go side.
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }
}

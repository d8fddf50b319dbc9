/*
 * A lazily created singleton that holds a scale value and pushes every new scale to each session
 * that pq7 reports. initialize must run before onResume or onPause, because both call
 * sensorHelper, which stays null until then. onResume registers with rq7, starts ur7 only when
 * rq7.f() is true, and starts the helper. onPause stops the same three in reverse order.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

public final class SensorController {
    public static SensorController instance;
    public final mq7 configuration;
    public final kq7 detector;
    public pq7 ticker;
    public lq7 sensorHelper;
    public float currentScale = 0.0f;

    public final void initialize(Context context) {
        jq7 listener = new jq7();
        // new Handler() binds to the calling thread's Looper, so initialize must run on a thread
        // that has one.
        Handler handler = new Handler();
        sensorHelper = new lq7(handler, context, listener, this, null);
    }

    public SensorController(mq7 configuration, kq7 detector) {
        this.configuration = configuration;
        this.detector = detector;
    }

    public static SensorController getInstance() {
        // The instance is created on first call with a new kq7 and mq7 and reused afterwards.
        if (instance == null) {
            kq7 detector = new kq7();
            mq7 configuration = new mq7();
            instance = new SensorController(configuration, detector);
        }
        return instance;
    }

    public final float getCurrentScale() {
        return this.currentScale;
    }

    public final void setScale(float newScale) {
        currentScale = newScale;
        if (ticker == null) {
            // pq7.a() is fetched once, on the first setScale, and reused after that.
            ticker = pq7.a();
        }

        for (cq7 session : (Collection<cq7>) ticker.b()) {
            // Each session's g() object receives the new scale through h.
            session.g().h(newScale);
        }
    }

    public final void onResume() {
        // This controller is registered with rq7 before d() is called on it.
        rq7.a().g(this);
        rq7.a().d();

        if (rq7.a().f()) {
            ur7.d().i();
        }

        sensorHelper.a();
    }

    public final void onPause() {
        ur7.d().j();
        rq7.a().e();
        sensorHelper.b();
    }

}

package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSetBuilder {
    public final ys2 listenerAdapter = new ys2() {

        private boolean ended = false;
        private int count = 0;

        @Override
        public void b(View view) {
            count += 1;
            if (count == animators.size()) {
                if (listener != null) {
                    listener.b(null);
                }
                reset();
            }
        }

        @Override
        public void c(View view) {
            if (!ended) {
                ended = true;
                if (listener != null) {
                    listener.c(null);
                }
            }
        }

        void reset() {
            count = 0;
            ended = false;
            resetState();
        }
    };
    public final ArrayList<vs2> animators = new ArrayList<>();
    public xs2 listener;
    public long duration = -1;
    public Interpolator interpolator;
    public boolean started;

    public void cancel() {
        if (!started) {
            return;
        }
        Iterator it = animators.iterator();
        while (it.hasNext()) {
            ((vs2) it.next()).c();
        }
        started = false;
    }

    public void resetState() {
        started = false;
    }

    public TransitionSetBuilder add(vs2 animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public TransitionSetBuilder playSequentially(vs2 animator, vs2 animator2) {
        animators.add(animator);
        animator2.j(animator.d());
        animators.add(animator2);
        return this;
    }

    public TransitionSetBuilder setDuration(long j) {
        if (!started) {
            duration = j;
        }
        return this;
    }

    public TransitionSetBuilder setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public TransitionSetBuilder setListener(xs2 xs2) {
        if (!started) {
            listener = xs2;
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (vs2 animator : animators) {
            long j = duration;
            if (j >= 0) {
                animator.f(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                animator.g(interpolator);
            }
            if (listener != null) {
                animator.h(listenerAdapter);
            }
            animator.l();
        }
        started = true;
    }
}

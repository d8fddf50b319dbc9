/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Builds views into a stack of containers; a node started by p() is a vertical column. */
public final class Composer {
    public final Activity activity;
    private final ViewGroup root;
    private final Function2<Composer, Integer, ?> content;
    private final ArrayDeque<ViewGroup> containers = new ArrayDeque<>();

    public Composer(Activity activity, ViewGroup root, Function2<Composer, Integer, ?> content) {
        this.activity = activity;
        this.root = root;
        this.content = content;
    }

    /** Drops the views and runs the content again, as a recomposition does. */
    public void compose() {
        root.removeAllViews();
        containers.clear();
        containers.push(root);
        content.invoke(this, 0);
    }

    public ViewGroup current() {
        return containers.peek();
    }

    public void add(View view) {
        current().addView(view);
    }

    /** Runs the block with a new container of the given orientation added to the current one. */
    public LinearLayout group(int orientation, Runnable block) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(orientation);
        add(layout);
        containers.push(layout);
        block.run();
        containers.pop();
        return layout;
    }

    public boolean q() {
        return false;
    }

    public void x() {
    }

    public void d(int key) {
    }

    public void H() {
    }

    public <T> T w(CompositionLocalsKt.Local<T> local) {
        return null;
    }

    public Object s() {
        return Applier.INSTANCE;
    }

    public void p() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        add(column);
        containers.push(column);
    }

    public boolean l() {
        return true;
    }

    public void k(Function0<?> factory) {
    }

    public void C() {
    }

    public void r() {
    }

    public void g() {
    }

    public void J() {
        containers.pop();
    }
}

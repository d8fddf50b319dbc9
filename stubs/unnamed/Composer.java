/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Builds views into a stack of containers; a node started by startReusableNode() is a vertical column. */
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

    /**
     * Always false here, so no caller ever skips, whereas in Compose it is true when a group's
     * inputs are unchanged.
     */
    public boolean getSkipping() {
        return false;
    }

    public void skipToGroupEnd() {
    }

    public void startReplaceableGroup(int key) {
    }

    public void endReplaceableGroup() {
    }

    /**
     * Always gives null, whereas Compose gives the provided value of the local or its default.
     */
    public <T> T consume(CompositionLocalsKt.Local<T> local) {
        return null;
    }

    public Object getApplier() {
        return Applier.INSTANCE;
    }

    public void startReusableNode() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        add(column);
        containers.push(column);
    }

    public boolean getInserting() {
        return true;
    }

    /**
     * The factory is never called here, whereas Compose builds the node with it; startReusableNode
     * makes the column instead.
     */
    public void createNode(Function0<?> factory) {
    }

    public void useNode() {
    }

    public void disableReusing() {
    }

    public void enableReusing() {
    }

    public void endNode() {
        containers.pop();
    }
}

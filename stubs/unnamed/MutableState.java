/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A value whose readers during composition are composed again when it changes. */
public final class MutableState<T> {
    private T value;
    private final List<Composer> readers = new ArrayList<>();

    public MutableState(T value) {
        this.value = value;
    }

    public T getValue() {
        Composer composer = ComponentActivityKt.composing;
        if (composer != null && !readers.contains(composer)) {
            readers.add(composer);
        }
        return value;
    }

    public void setValue(T value) {
        // This recomposes every reader at once, even when the new value is equal, unlike Compose,
        // which skips equal writes.
        this.value = value;
        for (Composer composer : new ArrayList<>(readers)) {
            ComponentActivityKt.compose(composer);
        }
    }
}

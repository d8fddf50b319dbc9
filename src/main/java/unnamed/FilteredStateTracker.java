/*
 * Holds the latest value pushed by a zs source and a list of keys taken from items the subclass
 * accepts, and tells a listener whether that value matches. updateSelection rebuilds the keys,
 * then registers with the tracker through a when any were kept, or through c when none were. Every
 * change of value, selection or listener re-notifies, but only while keys are selected and a
 * listener is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteredStateTracker<T>
        implements ys<T> {
    public final List<String> selectedKeys;
    public zs<T> tracker;
    public Listener listener;
    public T value;

    public FilteredStateTracker(zs<T> tracker) {
        this.selectedKeys = new ArrayList();
        this.tracker = tracker;
    }

    @Override
    public void a(T value) {
        this.value = value;
        notifyListener(this.listener, value);
    }

    public abstract boolean matches(T value);

    public abstract boolean accepts(zv2 item);

    public boolean isSelected(String key) {
        // True only when a non-null value passes matches and the key is among the selected ones; a
        // null value gives false for every key.
        boolean valueChecked = this.value != null && matches(this.value);
        return valueChecked && this.selectedKeys.contains(key);
    }

    public void updateSelection(Iterable<zv2> iterable) {
        this.selectedKeys.clear();
        for (zv2 o : iterable) {
            if (this.accepts(o)) {
                // Each accepted item contributes its a_4 field as the key; duplicates are kept as
                // separate entries.
                this.selectedKeys.add(o.a_4);
            }
        }
        if (this.selectedKeys.isEmpty()) {
            this.tracker.c(this);
        } else {
            this.tracker.a(this);
        }
        this.notifyListener(this.listener, this.value);
    }

    public void clearSelection() {
        // Returns early so an empty selection does not call tracker.c a second time.
        if (this.selectedKeys.isEmpty()) {
            return;
        }
        this.selectedKeys.clear();
        this.tracker.c(this);
    }

    public void setListener(Listener listener) {
        // Setting the same listener again sends no repeat notification.
        if (this.listener != listener) {
            this.listener = listener;
            notifyListener(this.listener, this.value);
        }
    }

    public final void notifyListener(Listener listener, T value) {
        if (this.selectedKeys.isEmpty() || listener == null) {
            return;
        }
        // A null value counts as a match, so with keys selected a null value sends onMatch rather
        // than onMismatch.
        boolean mismatched = value != null && !matches(value);
        if (mismatched) {
            listener.onMismatch(this.selectedKeys);
        } else {
            listener.onMatch(this.selectedKeys);
        }
    }

    /**
     * Both methods receive the live selectedKeys list, which later updateSelection or
     * clearSelection calls empty and refill.
     */
    public interface Listener {
        void onMismatch(List<String> keys);

        void onMatch(List<String> keys);
    }
}

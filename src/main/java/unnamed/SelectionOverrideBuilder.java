/*
 * Extends cd5 with five boolean flags, per-renderer override maps and a set of disabled renderers.
 * The no-argument and Context constructors set all five flags to true; the Context one also sets
 * up the parent from the context and applies the size from xs6.a through e. The uq9 constructor
 * copies the flags from the given parameters. It also copies their override maps one by one and
 * clones their disabled-renderer array. The static getters give other code direct access to these
 * fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;

public final class SelectionOverrideBuilder extends cd5 {
    public boolean allowMultipleAdaptiveSelection;
    public boolean allowVideoNonSeamlessAdaptation;
    public boolean exceedRendererCapabilities;
    public boolean forceHighestSupportedBitrate;
    public boolean forceLowestBitrate;
    /**
     * Keyed by renderer index; in the copy constructor each value is a Map.
     */
    public final SparseArray overrides;
    /**
     * Holds only true entries: enabling a renderer deletes its key instead of storing false.
     */
    public final SparseBooleanArray rendererDisabledFlags;

    @Deprecated
    public SelectionOverrideBuilder() {
        SparseArray sparseArray = new SparseArray();
        this.overrides = sparseArray;
        this.rendererDisabledFlags = new SparseBooleanArray();
        enableAllOverrides();
    }

    public final SelectionOverrideBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
        // SparseBooleanArray.get returns false for a missing key. So setRendererDisabled(2, false)
        // on an empty array returns at once, and disabling an already disabled renderer changes
        // nothing.
        if (this.rendererDisabledFlags.get(rendererIndex) == disabled) {
            return this;
        }
        if (disabled) {
            this.rendererDisabledFlags.put(rendererIndex, true);
        } else {
            this.rendererDisabledFlags.delete(rendererIndex);
        }
        return this;
    }

    public final void enableAllOverrides() {
        // Sets all five flags to true; the constructors rely on this for their starting state.
        this.forceLowestBitrate = true;
        this.forceHighestSupportedBitrate = true;
        this.allowMultipleAdaptiveSelection = true;
        this.allowVideoNonSeamlessAdaptation = true;
        this.exceedRendererCapabilities = true;
    }

    public SelectionOverrideBuilder(Context context) {
        // Parent setup from the context runs before the size is applied; the point's x and y go to
        // e together with true.
        super.d(context);
        Point size = xs6.a(context);
        e(size.x, size.y, true);
        SparseArray sparseArray = new SparseArray();
        this.overrides = sparseArray;
        this.rendererDisabledFlags = new SparseBooleanArray();
        enableAllOverrides();
    }

    public SelectionOverrideBuilder(uq9 parameters, vq9 marker) {
        super(parameters);
        this.forceLowestBitrate = parameters.D;
        this.forceHighestSupportedBitrate = parameters.F;
        this.allowMultipleAdaptiveSelection = parameters.H;
        this.allowVideoNonSeamlessAdaptation = parameters.M;
        this.exceedRendererCapabilities = parameters.O;
        // Each map is copied into a new HashMap, so adding or removing entries here does not
        // change the source parameters' maps, though the entries themselves are shared.
        SparseArray overrides = uq9.a(parameters);
        SparseArray sparseArray = new SparseArray();
        for (int i = 0; i < overrides.size(); i++) {
            sparseArray.put(overrides.keyAt(i), new HashMap((Map) overrides.valueAt(i)));
        }
        this.overrides = sparseArray;
        // Cloning gives this builder its own disabled-renderer array, separate from the one in the
        // parameters.
        this.rendererDisabledFlags = uq9.b(parameters).clone();
    }

    @Override
    public final cd5 e(int rendererIndex, int viewportHeight, boolean viewportOrientationMayChange) {
        // Returns this instead of the parent's result, so chained calls keep working on this
        // builder.
        super.e(rendererIndex, viewportHeight, viewportOrientationMayChange);
        return this;
    }

    public static SparseArray getOverrides(SelectionOverrideBuilder builder) {
        // These accessors return the live arrays, not copies, so changes made through them alter
        // this builder.
        return builder.overrides;
    }

    public static SparseBooleanArray getRendererDisabledFlags(SelectionOverrideBuilder builder) {
        return builder.rendererDisabledFlags;
    }

    public static boolean getExceedRendererCapabilities(SelectionOverrideBuilder builder) {
        return builder.exceedRendererCapabilities;
    }

    public static boolean getForceHighestSupportedBitrate(SelectionOverrideBuilder builder) {
        return builder.forceHighestSupportedBitrate;
    }

    public static boolean getAllowMultipleAdaptiveSelection(SelectionOverrideBuilder builder) {
        return builder.allowMultipleAdaptiveSelection;
    }

    public static boolean getAllowVideoNonSeamlessAdaptation(SelectionOverrideBuilder builder) {
        return builder.allowVideoNonSeamlessAdaptation;
    }

    public static boolean getForceLowestBitrate(SelectionOverrideBuilder builder) {
        return builder.forceLowestBitrate;
    }
}

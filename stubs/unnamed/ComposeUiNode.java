/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeUiNode {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Function0<ComposeUiNode> getConstructor() {
            return ComposeUiNode::new;
        }

        public Function2 getSetDensity() {
            // Every setter here does nothing and returns Unit, whereas Compose's setters apply the
            // value to the node.
            return (node, value) -> kotlin.Unit.INSTANCE;
        }

        public Function2 getSetLayoutDirection() {
            return getSetDensity();
        }

        public Function2 getSetMeasurePolicy() {
            return getSetDensity();
        }

        public Function2 getSetViewConfiguration() {
            return getSetDensity();
        }
    }
}

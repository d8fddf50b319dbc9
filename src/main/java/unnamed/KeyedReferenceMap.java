/*
 * Hands out one AtomicReference per key and creates it on first request. The whole
 * check-then-create runs under this object's monitor, so concurrent callers asking for the same
 * key get the same instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyedReferenceMap {
    public final Map references = new HashMap();

    public final AtomicReference getOrCreateReference(String key) {
        synchronized (this) {
            if (!this.references.containsKey(key)) {
                this.references.put(key, new AtomicReference());
            }
            return (AtomicReference) this.references.get(key);
        }
    }
}

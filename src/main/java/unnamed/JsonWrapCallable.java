/*
 * Callable whose call returns a new JsonResult around a fresh, empty JSONObject each time it runs.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class JsonWrapCallable implements Callable {
    public final JsonTaskHost source;

    public JsonWrapCallable(JsonTaskHost source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        return new JsonResult(new JSONObject());
    }
}

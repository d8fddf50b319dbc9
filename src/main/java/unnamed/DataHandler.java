/*
 * Listener holding an owner and a tag; onResult casts its argument to ResultData, so any other
 * type throws ClassCastException.
 */
package unnamed;

public final class DataHandler implements ResultListener {
    public final ResultOwner owner;
    public final String tag;

    public DataHandler(ResultOwner owner, String tag, long first, long second) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onResult(Object obj) {
        ResultData data = (ResultData) obj;
    }
}

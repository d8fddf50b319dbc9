/*
 * Walks the outer object's v iterator while recording every element it yields in the outer u list,
 * so values already pulled are replayed from u before v is advanced again.
 */
package unnamed;

import java.util.Iterator;

public final class CachingIterator implements Iterator {
    public int index;
    public final xq8 outer;

    public CachingIterator(xq8 outer) {
        this.outer = outer;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.outer.u.size() || this.outer.v.hasNext();
    }

    @Override
    public final Object next() {
        if (this.index < this.outer.u.size()) {
            int i = this.index;
            this.index = i + 1;
            return this.outer.u.get(i);
        }

        // When the cache is exhausted, one element is pulled from v and appended, and the
        // recursive call then returns it from u at the current index.
        this.outer.u.add(this.outer.v.next());
        return next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

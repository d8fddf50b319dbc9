/*
 * Builds p7 providers that return a te0 point for an index. With a non-null vector, one te0 is
 * computed up front for each of the v.b() positions from f, f2 and v.a(position), and get looks it
 * up by index. With a null vector, one te0 is built with 0.0 as its third value and returned for
 * every index. createShapeProvider only delegates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PointListKt {
    public static final p7 createShapeProvider(n7 shape, float index, float maxWidth) {
        return createPathProvider(shape, index, maxWidth);
    }

    public static final <V extends n7> p7 createPathProvider(V vector, float index, float maxWidth) {
        if (vector != null) {
            final V v = vector;
            final float f = index, f2 = maxWidth;
            return new p7() {
                private final List<te0> points;
                {
                    Iterable range = xs1.p(0, v.b());
                    List arrayList = new ArrayList(bo.r(range, 10));
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        // Each position is read by calling a() on the range's iterator cast to
                        // bs0.
                        arrayList.add(new te0(f, f2, v.a(((bs0) it).a())));
                    }
                    this.points = arrayList;
                }

                public te0 get(int index) {
                    // An index outside 0 to v.b() minus 1 throws IndexOutOfBoundsException from
                    // the list.
                    return (te0) this.points.get(index);
                }
            };
        }
        final float f3 = index, f4 = maxWidth;
        return new p7() {
            private final te0 point = new te0(f3, f4, 0.0f, 4, null);

            // The index is ignored; every call returns the same te0 instance.
            public te0 get(int index) {
                return this.point;
            }
        };
    }
}

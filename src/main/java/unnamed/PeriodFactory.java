/*
 * Builds a LayoutResult from a scope, a list of children and one packed long.
 */
package unnamed;

import java.util.List;

public interface PeriodFactory {
    LayoutResult createPeriod(LayoutScope scope, List<? extends LayoutChild> children, long packedValue);
}

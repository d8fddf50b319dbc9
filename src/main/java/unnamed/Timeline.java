/*
 * Abstract model of windows and periods, in which each window covers the periods from its
 * firstPeriodIndex to its lastPeriodIndex. Subclasses supply the counts and the lookups by index
 * or uid, filling window and period objects that the caller passes in. The shared code picks the
 * next or previous window under repeat modes 0, 1 and 2. It steps to the next period across window
 * boundaries, maps a window position to a period uid and offset, and defines equality and hashing
 * by content.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public abstract class Timeline {
    public static final Timeline EMPTY = new EmptyTimeline();
    public static final InstanceFactory defaultTag = TimelineFactory.INSTANCE;

    public abstract int getIndexOfPeriod(Object uid);

    public abstract int getPeriodCount();

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long positionProjectionUs);

    /**
     * Two timelines are equal when their counts match and every window (fetched with projection 0)
     * and every period (fetched with the true flag) equals its counterpart. Two scratch objects
     * per side are reused across both loops.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline)) {
            return false;
        }
        Timeline timeline = (Timeline) obj;
        if (timeline.getWindowCount() != getWindowCount() || timeline.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        TimelineWindow otherWindow = new TimelineWindow();
        TimelinePeriod otherPeriod = new TimelinePeriod();
        for (int i = 0; i < getWindowCount(); i++) {
            if (!getWindow(i, window, 0L).equals(timeline.getWindow(i, otherWindow, 0L))) {
                return false;
            }
        }
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            if (!getPeriod(i2, period, true).equals(timeline.getPeriod(i2, otherPeriod, true))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 for an empty timeline and 0 otherwise; orderFlag doesn't change the result here.
     */
    public int getFirstWindowIndex(boolean orderFlag) {
        return isEmpty() ? -1 : 0;
    }

    /**
     * Returns -1 when empty, otherwise the last index, for example 4 for five windows.
     */
    public int getLastWindowIndex(boolean orderFlag) {
        if (isEmpty()) {
            return -1;
        }
        return getWindowCount() - 1;
    }

    /**
     * Uses the same projection and period flag as equals, so equal timelines hash alike. An empty
     * timeline gives (0 + 217) * 31 + 0 = 6727.
     */
    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        int windowCount = getWindowCount() + 217;
        for (int i = 0; i < getWindowCount(); i++) {
            windowCount = (windowCount * 31) + getWindow(i, window, 0L).hashCode();
        }
        int periodCount = (windowCount * 31) + getPeriodCount();
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            periodCount = (periodCount * 31) + getPeriod(i2, period, true).hashCode();
        }
        return periodCount;
    }

    /**
     * Returns periodIndex + 1 while the period isn't the last in its window. At a window's last
     * period, it returns the first period of the next window chosen by mode, or -1 when there is
     * none. The period and window arguments are overwritten as scratch space.
     */
    public final int getNextPeriodIndex(int periodIndex, TimelinePeriod period, TimelineWindow window, int mode, boolean orderFlag) {
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        if (getWindow(windowIndex, window, 0L).lastPeriodIndex != periodIndex) {
            return periodIndex + 1;
        }
        int nextWindowIndex = getNextWindowIndex(windowIndex, mode, orderFlag);
        if (nextWindowIndex == -1) {
            return -1;
        }
        return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }

    /**
     * Mode 0 stops after the last window with -1, mode 1 repeats the same window, and mode 2 wraps
     * to the first. With three windows, index 2 gives -1, 2 and 0 respectively. Any other mode
     * throws IllegalStateException.
     */
    public int getNextWindowIndex(int windowIndex, int mode, boolean orderFlag) {
        if (mode == 0) {
            if (windowIndex == getLastWindowIndex(orderFlag)) {
                return -1;
            }
            return windowIndex + 1;
        } else if (mode == 1) {
            return windowIndex;
        } else {
            if (mode == 2) {
                return windowIndex == getLastWindowIndex(orderFlag) ? getFirstWindowIndex(orderFlag) : windowIndex + 1;
            }
            throw new IllegalStateException();
        }
    }

    public int getPreviousWindowIndex(int windowIndex, int mode, boolean orderFlag) {
        // Mode 1 repeats the same window. From the first window mode 2 wraps to the last and any
        // other mode gives -1; any other window gives the index before it.
        if (mode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(orderFlag)) {
            return mode == 2 ? getLastWindowIndex(orderFlag) : -1;
        }
        return windowIndex - 1;
    }

    /**
     * Same as getPeriodPositionUs with a projection of 0.
     */
    public final Pair getPeriodPosition(TimelineWindow window, TimelinePeriod period, int windowIndex, long windowPositionUs) {
        return Objects.requireNonNull(getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L));
    }

    public final Pair getPeriodPositionUs(TimelineWindow window, TimelinePeriod period, int windowIndex, long windowPositionUs, long positionProjectionUs) {
        IndexChecks.checkIndex(windowIndex, 0, getWindowCount());
        // The window is filled first because the default position and the period range are both
        // read from it.
        getWindow(windowIndex, window, positionProjectionUs);
        // This sentinel position is replaced with the window's default position.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
        }
        int periodIndex = window.firstPeriodIndex;
        // Loads the first period so the loop's first comparison has a start position to compare
        // against.
        getPeriod(periodIndex, period, false);
        int nextPeriodIndex;
        // Steps through the window's periods until the position is at the period's start or before
        // the next period's start.
        for (; periodIndex < window.lastPeriodIndex; periodIndex = nextPeriodIndex) {
            long positionInWindowUs = period.positionInWindowUs;
            if (windowPositionUs == positionInWindowUs) {
                break;
            }
            nextPeriodIndex = periodIndex + 1;
            long nextPositionInWindowUs = getPeriod(nextPeriodIndex, period, false).positionInWindowUs;
            if (windowPositionUs < nextPositionInWindowUs) {
                break;
            }
        }
        // Refetches the chosen period with the true flag before reading its uid; the loop itself
        // fetches with false.
        getPeriod(periodIndex, period, true);
        long periodPositionUs = windowPositionUs - period.positionInWindowUs;
        long durationUs = period.durationUs;
        // Clamps the position in the period to [0, durationUs - 1] when the duration is known, e.g.
        // 5000000 with duration 3000000 gives 2999999; a negative position gives 0.
        long max = Math.max(0L, durationUs != -9223372036854775807L ? Math.min(periodPositionUs, durationUs - 1L) : periodPositionUs);
        Object uid = period.uid;
        Objects.requireNonNull(uid);
        return Pair.create(uid, max);
    }

    /**
     * Resolves the uid to an index with getIndexOfPeriod, then fills period using the true flag.
     */
    public TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}

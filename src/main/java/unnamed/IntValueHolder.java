/*
 * Mutable int holder that can ask a SlotTable or a SlotWriter for its own index.
 */
package unnamed;

public final class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Integer.MIN_VALUE marks "no value". Any other int, including 0 and negative numbers, counts
     * as set.
     */
    public final boolean hasValue() {
        return this.value != Integer.MIN_VALUE;
    }

    public final void setValue(int i) {
        this.value = i;
    }

    public final int acceptSlots(SlotTable slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        return slots.indexOf(this);
    }

    public final int acceptWriter(SlotWriter writer) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        return writer.indexOf(this);
    }
}

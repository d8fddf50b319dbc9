/*
 * Helpers for animation state. One copies an AnimationState with new field values while keeping
 * its type converter, another applies per-field defaults chosen by a bit mask, and a third builds
 * a vector for a value through a converter.
 */
package unnamed;

public final class StateTransitionKt {
    public static final <T, V extends AnimationVector> AnimationState<T, V> copy(AnimationState<T, V> state, T value, V velocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        return new AnimationState<>(state.getTypeConverter(), value, velocityVector, lastFrameTimeNanos, finishedTimeNanos, running);
    }

    // Each set bit in mask takes the corresponding value from the given state instead of the argument.
    public static AnimationState copyDefault(AnimationState state, Object value, AnimationVector velocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean running, int mask, Object marker) {
        // For example, mask 5 (bits 1 and 4) keeps the state's value and last frame time and takes
        // velocity, finished time and running from the arguments. When bit 2 is set, the velocity
        // comes from AnimationVectors.copy of the state's vector.
        return copy(state, (mask & 1) != 0 ? state.getValue() : value,
                (mask & 2) != 0 ? AnimationVectors.copy(state.getVelocityVector()) : velocityVector,
                (mask & 4) != 0 ? state.getLastFrameTimeNanos() : lastFrameTimeNanos,
                (mask & 8) != 0 ? state.getFinishedTimeNanos() : finishedTimeNanos,
                (mask & 0x10) != 0 ? state.isRunning() : running);
    }

    public static final <T, V extends AnimationVector> V newInstance(TwoWayConverter<T, V> converter, T value) {
        Intrinsics.checkNotNullParameter(converter, "<this>");
        // Converts the value with the converter's to-vector function and returns
        // AnimationVectors.newInstance of that vector.
        return (V) AnimationVectors.newInstance((AnimationVector) converter.getConvertToVector().invoke(value));
    }
}

package unnamed;

public interface SizeProvider {
    long getMinWidth();

    long getMinHeight();

    long getMaxWidth();

    long getMaxHeight();

    float getDensity();

    final class Defaults {
        public static long defaultSize(SizeProvider sizeProvider) {
            return DpKt.DpSize(Dp.constructorImpl(48), Dp.constructorImpl(48));
        }
    }
}

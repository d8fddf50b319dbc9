package unnamed;

public interface SizeProvider {
    long getMinWidth();

    long getMinHeight();

    long getMaxWidth();

    long getMaxHeight();

    float getDensity();

    final class Defaults {
        public static long defaultSize(SizeProvider sizeProvider) {
            return b50.b(z40.g(48), z40.g(48));
        }
    }
}

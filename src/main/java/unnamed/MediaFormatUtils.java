/*
 * Helpers that fill an Android MediaFormat: codec-specific data buffers named csd-0, csd-1 and so
 * on in list order, and integer keys set only when a value is given.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaFormatUtils {
    public static void setCsdBuffers(MediaFormat format, List csdBuffers) {
        for (int i = 0; i < csdBuffers.size(); i++) {
            // ByteBuffer.wrap does not copy, so the format shares each byte array; every element
            // must be a byte[] or the cast fails.
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) csdBuffers.get(i)));
        }
    }

    public static void setFrameData(MediaFormat format, String key, int value) {
        // -1 marks a value that is not set
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}

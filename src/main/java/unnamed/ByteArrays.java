/*
 * Holds one shared zero-length byte array for callers that need an empty array.
 */
package unnamed;

public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];
}

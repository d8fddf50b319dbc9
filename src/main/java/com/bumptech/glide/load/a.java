/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or type and
 * returns the first answer any of them gives. The public entry points wrap their source, which is
 * a file descriptor, an InputStream or a ByteBuffer, in a callback of interface f (orientation) or
 * g (type). The loops c and g then run that callback on each parser. Orientation uses -1 and type
 * uses UNKNOWN as the no-answer value, and both loops return that value when no parser answers.
 * The stream-based calls rely on mark and reset, so every parser starts reading from the same
 * position.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ByteArrayPool;
import unnamed.PooledBufferedInputStream;

/**
 * 镜像解析工具类
 */
public final class a {

    /**
     * Callback that reads orientation through one parser; c treats a result of -1 as no answer and
     * moves on to the next parser.
     */
    public interface f {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback that reads the type through one parser; a result of UNKNOWN makes g move on to the
     * next parser.
     */
    public interface g {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * 获取镜像旋转角度
     */
    public static int a(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        // Builds a fresh pooled buffered stream over the descriptor from rewinder.a() for each
        // parser, so one parser's reads cannot shift the next parser's starting point. In finally,
        // the stream is closed and rewinder.a() is called again, even when the parser throws.
        return c(parsers, new f() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {

                        }
                    }
                    rewinder.a();
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without asking any parser.
        if (is == null) {
            return -1;
        }
        // A stream that cannot mark is wrapped in a pooled buffered stream, so the reset after
        // each parser is possible.
        if (!is.markSupported()) {
            //标记不可支持
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // Marks a read limit of 5 * 1024 * 1024 = 5,242,880 bytes; if a parser reads past that
        // limit before reset, reset may throw IOException.
        is.mark(5 * 1024 * 1024);
        final InputStream markedStream = is;
        return c(parsers, new f() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    // Reset runs in finally, so the next parser and the caller see the stream at
                    // the marked start even after a parser fails.
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    //重置流
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, so list order sets priority; for example, results -1
     * then 6 give 6. An exception from any parser ends the loop and propagates, and an empty list
     * gives -1.
     */
    public static int c(List<ImageHeaderParser> parsers, f callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            //将回调应用到镜像解析器上
            final int result = callback.a(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * 获取镜像类型
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        // Same per-parser stream handling as the descriptor orientation path above, but asks each
        // parser for the type.
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {

                        }
                    }
                    rewinder.a();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN; otherwise the stream is marked with the same 5,242,880-byte
        // limit and reset after each parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            //标记不可支持
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);
        final InputStream markedStream = is;
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    //重置流
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * @param parsers 头部解析器清单
     * @param buffer  图片数据
     * @return 镜像类型信息
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        // A null buffer gives UNKNOWN. The same buffer object goes to every parser, and nothing
        // here restores its position between parsers.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                //解析 header 内部
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN; for example, UNKNOWN from the first parser
     * followed by any other type from the second gives that type. An empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, g callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser.ImageType type = callback.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}

/*
 * Stand-in for Luban (top.zibin.luban), which no registry serves: compresses one picture on a worker
 * thread by decoding it with BitmapFactory (power-of-two inSampleSize so the long side is at most
 * 1280 px) and writing it as a JPEG (quality 60) into the context's cache dir.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    /** Keeps output names apart when several pictures are compressed at once. */
    private static final AtomicInteger sCounter = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private File file;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** onStart, then onSuccess with the compressed file or onError, all on the main thread. */
        public void launch() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = this.listener;
            final File source = file;
            final File cacheDir = context.getCacheDir();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // In this stub a null listener throws here on the main thread, whereas Luban's
                    // handler just returns when no listener is set.
                    listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(source, cacheDir);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }, "Luban").start();
        }
    }

    static File compress(File source, File outDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("Cannot decode " + source);
        }
        int sampleSize = 1;
        while (longSide > MAX_SIDE * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Unlike Luban, which turns a JPEG to its EXIF orientation before writing it, this stub
        // keeps the pixels as decoded, so a sideways photo stays sideways.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        File out = new File(outDir, "luban_" + System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}

package com.garravo.xm.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garravo.xm.R;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.garravo.xm.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scanning loop of MipcaActivityCapture on the main thread: it starts the preview, asks
 * the camera for a frame, lets the decode thread read it, and asks again until a code is found,
 * which goes to activity.handleDecode. Scanning then waits for R.id.restart_preview.
 */
public final class CaptureActivityHandler extends Handler {
    private enum State {PREVIEW, SUCCESS, DONE}

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * @param decodeFormats the formats to look for; null or empty means every format ZXing reads
     * @param characterSet  the text encoding of the codes; null lets ZXing guess
     */
    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Keeps focusing while scanning.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, message.getData().<Bitmap>getParcelable(DecodeThread.BARCODE_BITMAP));
        } else if (message.what == R.id.decode_failed) {
            // Nothing found in that frame: try the next one.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** Stops the preview and the decode thread; no more messages reach the activity. */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

    /** The thread that decodes the camera frames, with its own Looper. */
    private static final class DecodeThread extends Thread {
        static final String BARCODE_BITMAP = "barcode_bitmap";

        private final CaptureActivityHandler captureHandler;
        private final Map<DecodeHintType, Object> hints;
        private Handler handler;

        DecodeThread(CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
            this.captureHandler = captureHandler;
            this.hints = hints;
        }

        /** Waits until the thread's handler exists. */
        synchronized Handler getHandler() {
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // keep waiting
                }
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            synchronized (this) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == R.id.decode) {
                            decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == R.id.quit) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }

        /** Reads one NV21 frame; reports decode_succeeded (with a greyscale thumbnail) or decode_failed. */
        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            if (result != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
                int[] pixels = source.renderThumbnail();
                int thumbWidth = source.getThumbnailWidth();
                int thumbHeight = source.getThumbnailHeight();
                Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight,
                        Bitmap.Config.ARGB_8888);
                message.getData().putParcelable(BARCODE_BITMAP, bitmap);
                message.sendToTarget();
            } else {
                Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}

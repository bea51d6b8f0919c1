/* Stand-in for the ZXing Android capture sample copy (com.google.zxing.activity/camera/decoding/
 * view), which no library ships and which is not in src/main/java:
 * drives continuous decoding for the scanning activity. Preview frames are decoded on a worker
 * thread with ZXing core; a found code is handed to the activity's handleDecode(Result, Bitmap),
 * otherwise the next frame is requested. The activity is reached by method name
 * (handleDecode, drawViewfinder), as the app's scanner is not a subclass of any class here. */
package com.google.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs a frame-by-frame decode loop. The constructor builds the hints, using QR, Code 128, EAN-13,
 * EAN-8, UPC-A and Data Matrix when no formats are given. It then starts a worker thread and
 * requests one preview frame. The worker rotates each frame, decodes it and posts the outcome back
 * to the main looper. A failure requests the next frame; a success stops the loop until
 * restartPreviewAndDecode is called again.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final Activity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(Activity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.DATA_MATRIX);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        // the camera is mounted in landscape: rotate the frame to portrait first
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int w = height;
        int h = width;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, w, h, 0, 0, w, h, false);
        Result raw = null;
        try {
            raw = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (raw != null) {
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(DECODE_SUCCEEDED, new Object[]{raw, bitmap}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Object[] r = (Object[]) message.obj;
                call("handleDecode", new Class[]{Result.class, Bitmap.class}, r[0], r[1]);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // This waits at most 500 ms for the decode thread to end, whereas the ZXing sample's
            // quitSynchronously waits with an untimed join.
            decodeThread.join(500);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().startPreview();
            CameraManager.get().startScanCode();
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            call("drawViewfinder", new Class[0]);
        }
    }

    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Method m = activity.getClass().getMethod(name, types);
            m.invoke(activity, args);
        } catch (Exception e) {
            throw new IllegalStateException("scanner activity lacks " + name, e);
        }
    }
}

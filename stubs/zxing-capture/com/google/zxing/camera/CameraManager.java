/* Stand-in for the ZXing Android capture sample copy (com.google.zxing.activity/camera/decoding/
 * view), which no library ships and which is not in src/main/java:
 * owns the camera: preview on the surface, one-shot preview frames for decoding, the framing
 * rectangle of the viewfinder, and taking a picture. */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean scanning = true;
    private Camera.PictureCallback pictureCallback;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            try {
                Camera.Parameters p = camera.getParameters();
                if (p.getSupportedFocusModes() != null
                        && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(p);
                }
            } catch (RuntimeException ignored) {
                // keep the camera's defaults
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setPictureCallback(Camera.PictureCallback callback) {
        this.pictureCallback = callback;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /** Stops handing preview frames to the decoder (the preview itself keeps running). */
    public void stopScanCode() {
        scanning = false;
        if (camera != null) camera.setOneShotPreviewCallback(null);
    }

    public void startScanCode() {
        scanning = true;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void takePicture() {
        if (camera != null && previewing) {
            camera.takePicture(null, null, pictureCallback);
            previewing = false;
        }
    }

    /** Sends the next preview frame (data, width, height) to handler as message what. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera == null || !previewing || !scanning) return;
        previewHandler = handler;
        previewMessage = what;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Handler h = previewHandler;
                if (h == null) return;
                Camera.Size size = cam.getParameters().getPreviewSize();
                h.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                previewHandler = null;
            }
        });
    }

    /** The square in the middle of the screen (60% of its width) where codes are aimed. */
    public Rect getFramingRect() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screen = new Point();
        wm.getDefaultDisplay().getSize(screen);
        int side = screen.x * 3 / 5;
        int left = (screen.x - side) / 2;
        int top = (screen.y - side) / 3;
        return new Rect(left, top, left + side, top + side);
    }
}

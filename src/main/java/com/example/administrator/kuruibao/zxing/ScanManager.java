/*
 * Runs a camera preview in scanPreview and feeds its frames to a ZXing MultiFormatReader limited
 * to the formats chosen by scanMode. The camera opens only once both onResume has run and the
 * surface exists, whichever happens last; onPause stops and releases it. While scanning, a preview
 * frame goes to a DecodeTask whenever no decode is already running. The task turns the frame
 * upright if needed, crops it to where scanCropView sits inside scanContainer, and decodes it off
 * the main thread. The first code found stops the preview and goes to the listener's scanResult; a
 * camera that fails to open is reported through scanError.
 */
package com.example.administrator.kuruibao.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Shows the camera in the preview surface and decodes its frames, inside the crop view's area,
 * until a code is found. Scan mode 0x100 reads bar codes, 0x200 QR codes, 0x300 both.
 */
public class ScanManager {

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final View scanContainer;
    private final View scanCropView;
    private final ScanListener listener;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    // Whether frames must be turned upright: the sensor is landscape, the screen may not be.
    private boolean rotate;
    private boolean hasSurface;
    private boolean isScanning;
    /**
     * Set while a DecodeTask is running and cleared in its onPostExecute; together with isScanning
     * it decides whether a frame is decoded.
     */
    private boolean decoding;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            hasSurface = true;
            // The camera == null check stops a second open when the surface is recreated while the
            // camera is still held.
            if (isScanning && camera == null) {
                openCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is not released here; onPause does that.
            hasSurface = false;
        }
    };

    // Hands one frame at a time to the decoder; frames that come while it works are dropped.
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (isScanning && !decoding) {
                decoding = true;
                // The frame array is handed over as it is, and DecodeTask reads it on a background
                // thread.
                new DecodeTask().execute(data);
            }
        }
    };

    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer,
                       View scanCropView, ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.listener = listener;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Each bit is tested on its own, so 0x300 gets both the bar code formats and QR; a mode
        // with neither bit leaves the format set empty.
        if ((scanMode & 0x100) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
                    BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((scanMode & 0x200) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints =
                new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Hints are set once here; decodeWithState keeps using them, so decode only has to reset
        // per-frame state.
        reader.setHints(hints);
        // Registering here lets surfaceCreated open the camera if onResume ran before the surface
        // existed.
        scanPreview.getHolder().addCallback(surfaceCallback);
        // The scan line runs down its parent and starts again at the top.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // One sweep of the scan line takes three seconds, and the next line makes it repeat
        // without end.
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
    }

    /**
     * onResume and surfaceCreated can come in either order. Each checks the other's flag, so
     * whichever comes second opens the camera.
     */
    public void onResume() {
        isScanning = true;
        if (hasSurface) {
            openCamera(scanPreview.getHolder());
        }
    }

    public void onPause() {
        isScanning = false;
        if (camera != null) {
            // The preview callback is removed before release so that no frame reaches a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // The first back camera, as Camera.open() would take.
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            // If no camera faces back, id ends equal to the camera count and Camera.open fails,
            // which the catch below reports.
            while (id < Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                id++;
            }
            camera = Camera.open(id);
            // getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            // A sensor mounted at 90° with the screen turned 90° gives (90 − 90 + 360) % 360 = 0,
            // so no turn is needed; with the screen upright it gives 90.
            int orientation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(orientation);
            // At 90° or 270° the frame is sideways to the screen, so decode must turn it before
            // mapping the crop view onto it.
            rotate = orientation % 180 != 0;
            Camera.Parameters parameters = camera.getParameters();
            String focus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            // Continuous picture focus is set only when the camera offers it; otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes().contains(focus)) {
                parameters.setFocusMode(focus);
                camera.setParameters(parameters);
            }
            // decode relies on this size to know the row length and row count of each frame.
            previewWidth = parameters.getPreviewSize().width;
            previewHeight = parameters.getPreviewSize().height;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            // Releasing here keeps a failed open from holding the camera; scanError then tells the
            // listener.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            listener.scanError(new Exception("相机打开失败", e));
        }
    }

    // Decodes the crop area of one NV21 frame; null when no code is found in it.
    private Result decode(byte[] data) {
        int width = previewWidth;
        int height = previewHeight;
        if (rotate) {
            // Turn the luminance plane a quarter clockwise, so it is upright like the screen.
            byte[] upright = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row y, column x moves to row x, column height − 1 − y of an image height
                    // pixels wide. In a 4×2 frame, the top-left byte goes to index 0 × 2 + 2 − 1 −
                    // 0 = 1, the right end of the new first row.
                    upright[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = upright;
            width = previewHeight;
            height = previewWidth;
        }
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        // If either view is not laid out yet (width 0), the whole frame is decoded.
        if (scanCropView.getWidth() > 0 && scanContainer.getWidth() > 0) {
            // Map the crop view, relative to the container, onto the frame.
            int[] crop = new int[2];
            int[] container = new int[2];
            scanCropView.getLocationInWindow(crop);
            scanContainer.getLocationInWindow(container);
            // Offsets scale by frame size over container size. A crop view 100 px from the left of
            // a 1080-wide container, over a 720-wide frame, starts at 100 × 720 / 1080 = 66 with
            // integer division.
            left = (crop[0] - container[0]) * width / scanContainer.getWidth();
            top = (crop[1] - container[1]) * height / scanContainer.getHeight();
            cropWidth = scanCropView.getWidth() * width / scanContainer.getWidth();
            cropHeight = scanCropView.getHeight() * height / scanContainer.getHeight();
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                left, top, cropWidth, cropHeight, false);
        try {
            // decodeWithState keeps the hints set in the constructor instead of reloading them for
            // each frame.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame with no readable code is normal; null lets the next frame be tried.
            return null;
        } finally {
            // Clears the readers' per-decode state whether or not this frame decoded.
            reader.reset();
        }
    }

    private class DecodeTask extends AsyncTask<byte[], Void, Result> {

        @Override
        protected Result doInBackground(byte[]... frames) {
            return decode(frames[0]);
        }

        @Override
        protected void onPostExecute(Result result) {
            // Cleared first, so that if scanning continues, the next preview frame can start a new
            // task.
            decoding = false;
            // A pause while decoding ends the scan; its result is dropped.
            if (result != null && isScanning) {
                isScanning = false;
                // After the first result, no further frames are delivered or decoded, and
                // isScanning() now returns false.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Each result is sent with a new, empty Bundle; nothing is put into it here.
                listener.scanResult(result, new Bundle());
            }
        }
    }
}

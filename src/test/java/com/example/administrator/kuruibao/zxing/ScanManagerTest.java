/*
 * Checks that ScanManager decodes a QR code from one camera preview frame and hands its text to
 * the ScanListener. The test registers a fake back camera and builds the manager around a
 * SurfaceView. It then calls onResume, fires surfaceCreated and pushes a synthetic NV21 frame
 * through the manager's own Camera. Finally it waits for the listener, asserts the text, and
 * checks that scanning has stopped.
 */
package com.example.administrator.kuruibao.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    /**
     * Null until scanResult stores the decoded text; the wait loop below polls it.
     */
    private String text;

    @Test
    public void decodesQrCodeFromPreviewFrame() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90; // a back camera mounted as on most phones: frames are turned upright
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView preview = new SurfaceView(activity);
        ScanManager manager = new ScanManager(activity, preview, new FrameLayout(activity),
                new FrameLayout(activity), new ImageView(activity), 0x200, new ScanListener() {
                    public void scanError(Exception e) {
                        // A scan error makes the test fail instead of leaving text null.
                        throw new AssertionError(e);
                    }
                    public void scanResult(Result result, Bundle bundle) {
                        text = result.getText();
                    }
                });
        manager.onResume();
        // Robolectric's fake holder never creates a surface itself, so the test calls
        // surfaceCreated on each callback registered once onResume has run.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // The preview callback must be fired on the manager's own Camera instance, and the frame
        // must match its preview size.
        Camera camera = ReflectionHelpers.getField(manager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(nv21("866104021234567", size.width, size.height));
        // Waits at most about 5 s (500 × 10 ms), idling the main looper each time so that work
        // posted to it runs.
        for (int i = 0; i < 500 && text == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("866104021234567", text);
        assertFalse(manager.isScanning());
    }

    // An NV21 frame, white with the QR code at its left: grey levels, then the UV half-plane
    // (left zero; the decoder reads only the grey levels).
    private static byte[] nv21(String content, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        // NV21 takes width*height bytes of grey levels plus half as many for UV, e.g. 640×480
        // gives 460800 bytes with a 480×480 code.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < side && y < side && qr.get(x, y);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}

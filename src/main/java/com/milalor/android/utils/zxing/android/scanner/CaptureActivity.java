/*
 * The camera runs only while the activity is resumed and its surface exists. surfaceCreated and
 * onResume both call startCamera, which does nothing if a camera is already held; onPause and
 * surfaceDestroyed both release it. Frames go to onPreviewFrame, which reuses one QRCodeReader and
 * stops the camera once a frame decodes.
 */
package com.milalor.android.utils.zxing.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milalor.android.R;
import com.milalor.android.utils.helper.LogUtils;

import java.io.IOException;

/**
 * 扫一扫: shows the camera preview and decodes each preview frame as a QR code. The first code
 * read is returned as RESULT_OK with its text in the "result" extra.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // surfaceHolder stays null until surfaceCreated runs, so on the first resume the camera
        // waits for the surface. On later resumes the kept surface lets it restart here.
        if (surfaceHolder != null) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder first keeps a later onResume from opening the camera onto a surface
        // that is gone.
        surfaceHolder = null;
        stopCamera();
    }

    private void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is busy or absent. stopCamera
            // then releases whatever was opened, and the screen stays without a preview.
            LogUtils.logInfo("XU", "相机打开失败" + e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame reaches onPreviewFrame
            // with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Decodes the frame's luminance (the Y plane of the preview's NV21 data); a frame without a
     * readable code waits for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, from 0,0 at the full preview size, and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Stopping before finish keeps later frames from decoding again and setting a second
            // result.
            stopCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset runs after every attempt, success or not, so one frame's decoding state does
            // not carry into the next.
            reader.reset();
        }
    }
}

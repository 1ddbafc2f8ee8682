package com.ixrebex.camera.common;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.ixrebex.camera.VisionImageProcessor;

import java.io.IOException;
import java.util.List;

/**
 * Runs the back camera's preview and hands every NV21 preview frame, on the thread that started
 * the camera (the main thread), to the frame processor.
 */
@SuppressWarnings("deprecation")
public class CameraSource implements Camera.PreviewCallback {

    // The supported preview size nearest to this one is used.
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private Camera camera;
    private FrameMetadata frameMetadata;
    private VisionImageProcessor frameProcessor;
    private boolean torch;

    public CameraSource(Activity activity, GraphicOverlay overlay) {
        this.activity = activity;
        this.graphicOverlay = overlay;
    }

    /**
     * Replaces the frame processor; the previous one is stopped.
     */
    public void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
        frameProcessor = processor;
    }

    /**
     * Opens the first back-facing camera and starts its preview on the given surface. Does nothing
     * when the camera is already running.
     */
    void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            throw new IOException("No back-facing camera");
        }
        camera = Camera.open(cameraId);

        // Quarter turns that make a frame upright on the current display
        int displayDegrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        int degrees = (info.orientation - displayDegrees + 360) % 360;

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = null;
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (size == null || distance(s) < distance(size)) {
                size = s;
            }
        }
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(degrees);
        setTorch(torch);

        frameMetadata = new FrameMetadata(size.width, size.height, degrees / 90, info.facing);
        if (degrees % 180 == 0) {
            graphicOverlay.setFrameSize(size.width, size.height);
        } else {
            graphicOverlay.setFrameSize(size.height, size.width);
        }
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private static int distance(Camera.Size size) {
        return Math.abs(size.width - PREVIEW_WIDTH) + Math.abs(size.height - PREVIEW_HEIGHT);
    }

    /**
     * Switches the torch on or off, now if the camera runs and else when it starts. Cameras without
     * a torch ignore it.
     */
    public void setTorch(boolean on) {
        torch = on;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frameProcessor != null) {
            frameProcessor.process(data, frameMetadata, graphicOverlay);
        }
    }

    /**
     * Stops the preview and frees the camera; start can open it again.
     */
    void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Frees the camera and stops the frame processor.
     */
    public void release() {
        stop();
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
    }
}

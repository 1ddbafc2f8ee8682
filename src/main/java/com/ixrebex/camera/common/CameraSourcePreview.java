/*
 * Hosts a SurfaceView and starts the camera source once a start request and a live surface are
 * both present. start stores the source and overlay and sets the request, surfaceCreated marks the
 * surface available, and both call startIfReady.
 */
package com.ixrebex.camera.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview in a SurfaceView. The camera starts once start() was called and the
 * surface exists, whichever comes last.
 */
public class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    /**
     * Stops the camera and removes the graphics of the last frame.
     */
    public void stop() {
        // Clearing the request keeps a surface created later from starting the camera again.
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
        if (overlay != null) {
            overlay.clear();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Reached only when start succeeded; if it throws, the request stays set and the next
            // surfaceCreated tries again.
            startRequested = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            // The surface callback cannot throw, so a failed start is only logged.
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds are relative to the parent, so the surface fills this view at right minus
        // left by bottom minus top.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}

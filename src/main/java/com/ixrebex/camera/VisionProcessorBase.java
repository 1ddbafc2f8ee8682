package com.ixrebex.camera;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.ixrebex.camera.common.FrameMetadata;
import com.ixrebex.camera.common.GraphicOverlay;

/**
 * Runs a detector on camera frames, one at a time: a frame that arrives while the previous one is
 * still in the detector is dropped. The results are delivered on the main thread.
 */
public abstract class VisionProcessorBase<T> implements VisionImageProcessor {

    private volatile boolean processing;

    @Override
    public void process(byte[] data, final FrameMetadata frameMetadata, final GraphicOverlay graphicOverlay) {
        if (processing) {
            return;
        }
        processing = true;
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setWidth(frameMetadata.getWidth())
                .setHeight(frameMetadata.getHeight())
                .setRotation(frameMetadata.getRotation())
                .build();
        // Listeners added without an executor run on the main thread.
        detectInImage(FirebaseVisionImage.fromByteArray(data, metadata))
                .addOnSuccessListener(new OnSuccessListener<T>() {
                    @Override
                    public void onSuccess(T results) {
                        processing = false;
                        // The preview already shows the camera image, so no bitmap is passed.
                        VisionProcessorBase.this.onSuccess(null, results, frameMetadata, graphicOverlay);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        processing = false;
                        VisionProcessorBase.this.onFailure(e);
                    }
                });
    }

    @Override
    public void stop() {
    }

    protected abstract Task<T> detectInImage(FirebaseVisionImage image);

    protected abstract void onSuccess(Bitmap originalCameraImage, T results, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);
}

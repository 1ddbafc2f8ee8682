/*
 * Runs a detector limited to QR codes on camera frames. detectInImage supplies the detection task,
 * and onSuccess and onFailure handle its outcome. On success, the overlay is redrawn with the
 * frame and one box per code, and each code goes to the callback. stop releases the detector.
 */
package com.ixrebex.camera.barcodescanning;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.ixrebex.camera.VisionProcessorBase;
import com.ixrebex.camera.common.CameraImageGraphic;
import com.ixrebex.camera.common.FrameMetadata;
import com.ixrebex.camera.common.GraphicOverlay;

import java.io.IOException;
import java.util.List;

/**
 * QR code detector that draws results on the overlay and reports each code to the callback.
 */
public class BarcodeScanningProcessor extends VisionProcessorBase<List<FirebaseVisionBarcode>> {

    private static final String TAG = "BarcodeScanProc";

    private final FirebaseVisionBarcodeDetector detector;
    private OnCodeScanned callback;

    public BarcodeScanningProcessor(OnCodeScanned callback) {
        // Only FORMAT_QR_CODE is enabled, so other barcode formats are never reported.
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector(
                new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                        .build());
        this.callback = callback;
    }

    @Override
    public void stop() {
        try {
            // Closing releases the detector's resources. An IOException is only logged, so stop
            // never throws it.
            detector.close();
        } catch (IOException e) {
            Log.e(TAG, "Exception thrown while trying to close Barcode Detector: " + e);
        }
    }

    @Override
    protected Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        return detector.detectInImage(image);
    }

    @Override
    protected void onSuccess(
            @Nullable Bitmap originalCameraImage,
            @NonNull List<FirebaseVisionBarcode> barcodes,
            @NonNull FrameMetadata frameMetadata,
            @NonNull GraphicOverlay graphicOverlay) {
        // Clearing first removes the previous frame's graphics. The camera image is added before
        // the barcode boxes so the boxes are drawn over it.
        graphicOverlay.clear();
        if (originalCameraImage != null) {
            CameraImageGraphic imageGraphic = new CameraImageGraphic(graphicOverlay, originalCameraImage);
            graphicOverlay.add(imageGraphic);
        }
        FirebaseVisionBarcode barcode ;
        // The callback runs once per code per frame, so a code held in view is reported again on
        // every processed frame. An empty list draws only the frame and makes no call.
        for (int i = 0; i < barcodes.size(); ++i) {
            barcode = barcodes.get(i);
            BarcodeGraphic barcodeGraphic = new BarcodeGraphic(graphicOverlay, barcode);
            graphicOverlay.add(barcodeGraphic);
            callback.onCodeScanned(barcode);
        }
        // postInvalidate requests a redraw and can be called from a thread other than the UI
        // thread.
        graphicOverlay.postInvalidate();
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        // Failures are only logged; the overlay is not cleared and keeps what it last showed.
        Log.e(TAG, "Barcode detection failed " + e);
    }
}

// Stand-in for Firebase ML Kit's barcode detector (firebase-ml-vision is on no public registry):
// decodes the QR codes of an NV21 frame with ZXing, on the calling thread.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionBarcodeDetector {

    private final FirebaseVisionBarcodeDetectorOptions options;

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        this.options = options;
    }

    /**
     * Succeeds with every QR code found (an empty list when there is none), fails when the frame
     * cannot be read (e.g. a buffer smaller than its size).
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
        if ((options.formats & FirebaseVisionBarcode.FORMAT_QR_CODE) == 0) {
            return Tasks.forResult(barcodes);
        }
        FirebaseVisionImageMetadata metadata = image.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        try {
            // The first width*height bytes of an NV21 frame are its luminance plane.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    image.getData(), width, height, 0, 0, width, height, false);
            Result[] results = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
            for (Result result : results) {
                barcodes.add(new FirebaseVisionBarcode(result.getText(),
                        boundingBox(result.getResultPoints(), width, height, metadata.getRotation())));
            }
        } catch (ReaderException e) {
            // No readable code in this frame.
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(barcodes);
    }

    /**
     * The box around the code's finder points, turned into the upright frame: rotation is the
     * number of quarter turns clockwise that make the frame upright.
     */
    private static Rect boundingBox(ResultPoint[] points, int width, int height, int rotation) {
        Rect box = null;
        for (ResultPoint p : points) {
            int x = (int) p.getX();
            int y = (int) p.getY();
            int ux, uy;
            switch (rotation) {
                case 1:
                    ux = height - 1 - y;
                    uy = x;
                    break;
                case 2:
                    ux = width - 1 - x;
                    uy = height - 1 - y;
                    break;
                case 3:
                    ux = y;
                    uy = width - 1 - x;
                    break;
                default:
                    ux = x;
                    uy = y;
            }
            if (box == null) {
                box = new Rect(ux, uy, ux, uy);
            } else {
                box.union(ux, uy);
            }
        }
        return box;
    }

    public void close() throws IOException {
        // Nothing to release: the ZXing reader is made per frame.
    }
}

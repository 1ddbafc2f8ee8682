package com.ixrebex.camera.barcodescanning;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

/**
 * Receives each barcode found by the scanner.
 */
public interface OnCodeScanned {
    /**
     * Called once per detected code per frame; repeats are expected.
     */
    public void onCodeScanned(FirebaseVisionBarcode firebaseVisionBarcode);
}

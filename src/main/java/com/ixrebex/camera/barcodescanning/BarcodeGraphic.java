/*
 * One overlay graphic per detected code: the constructor sets up two green paints, and draw maps
 * the bounding box from frame to overlay coordinates with translateX and translateY, strokes the
 * rectangle and writes the raw value beneath it.
 */
package com.ixrebex.camera.barcodescanning;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.ixrebex.camera.common.GraphicOverlay;

/**
 * Draws a box around a detected code and its value below the box.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final FirebaseVisionBarcode barcode;
    private final Paint rectPaint = new Paint();
    private final Paint textPaint = new Paint();

    BarcodeGraphic(GraphicOverlay overlay, FirebaseVisionBarcode barcode) {
        super(overlay);
        this.barcode = barcode;
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(48.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect box = barcode.getBoundingBox();
        RectF rect = new RectF(translateX(box.left), translateY(box.top), translateX(box.right), translateY(box.bottom));
        canvas.drawRect(rect, rectPaint);
        // The baseline sits one text size below the box, so with size 48 a box ending at y 300
        // puts the text baseline at 348.
        canvas.drawText(barcode.getRawValue(), rect.left, rect.bottom + textPaint.getTextSize(), textPaint);
    }
}

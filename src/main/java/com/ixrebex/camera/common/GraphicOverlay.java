package com.ixrebex.camera.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over the camera preview. Graphics give positions in upright frame coordinates;
 * the overlay scales them to its own size.
 */
public class GraphicOverlay extends View {

    private final List<Graphic> graphics = new ArrayList<>();
    // Size of the upright camera frame; 0 until the camera has started
    private int frameWidth;
    private int frameHeight;

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        protected float translateX(float x) {
            return overlay.frameWidth == 0 ? x : x * overlay.getWidth() / overlay.frameWidth;
        }

        protected float translateY(float y) {
            return overlay.frameHeight == 0 ? y : y * overlay.getHeight() / overlay.frameHeight;
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    public void add(Graphic graphic) {
        graphics.add(graphic);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}

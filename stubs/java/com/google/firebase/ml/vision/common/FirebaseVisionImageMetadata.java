// Stand-in for Firebase ML Kit's FirebaseVisionImageMetadata (firebase-ml-vision is on no public
// registry): size of an NV21 frame and its rotation in quarter turns clockwise (0-3).
package com.google.firebase.ml.vision.common;

/**
 * Carries only a frame's width, height and rotation, built through Builder; unlike Firebase, whose
 * builder also takes the image format, this stub has no format.
 */
public class FirebaseVisionImageMetadata {

    private final int width;
    private final int height;
    private final int rotation;

    private FirebaseVisionImageMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public static class Builder {
        private int width;
        private int height;
        private int rotation;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(width, height, rotation);
        }
    }
}

package com.ixrebex.camera.common;

/**
 * Describes one camera frame: its size as delivered by the camera, the quarter turns clockwise
 * (0-3) that make it upright, and which camera took it (Camera.CameraInfo.CAMERA_FACING_*).
 */
public class FrameMetadata {

    private final int width;
    private final int height;
    private final int rotation;
    private final int cameraFacing;

    public FrameMetadata(int width, int height, int rotation, int cameraFacing) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.cameraFacing = cameraFacing;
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

    public int getCameraFacing() {
        return cameraFacing;
    }
}
